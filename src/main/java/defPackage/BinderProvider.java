package defPackage;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import reporter.BinderHolder;
import reporter.ServiceBinderHelper;

/**
 * Answers the "gs" call (ServiceBinderHelper.getRemoteService) with BinderService's binder under
 * "bd", so a caller gets it without waiting for the service binding. It holds no rows.
 */
public class BinderProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"gs".equals(method)) {
            return null;
        }
        Bundle bundle = new Bundle();
        if (ServiceBinderHelper.supportsBinderBundle()) {
            bundle.putBinder("bd", BinderService.binder(getContext()));
        } else {
            bundle.putParcelable("bd", new BinderHolder(BinderService.binder(getContext())));
        }
        return bundle;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
