/*
 * Static entry points for push registration and for a local table of push messages. Both register
 * methods validate the registration id, optionally remember the source name under their own
 * preference key, and hand the work to a background task. markSent and markAllSent change rows
 * from status -1 to 1. getPendingMessages reads back the status -1 rows that have not expired,
 * newest server time first.
 */
package reporter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PushMessageStore {

    /**
     * Private constructor: the class is used only through its static methods.
     */
    private PushMessageStore() {

    }

    /**
     * 注册
     *
     * @param sourcename sourceName
     * @param regId      regid
     * @param callback   返回的结果
     */
    public static void register(Context context, String sourcename, String regId, PushCallback callback) {
        // An id is accepted only when it is non-empty and shorter than 512 characters; a
        // 511-character id passes, while a 512-character one takes the error path.
        if (!TextUtils.isEmpty(regId) && regId.length() < 512) {
            // A null callback is allowed; the task then gets null callbacks, and an invalid id is
            // dropped without any report.
            BundleCallback bundleCallback = callback != null ? callback.getBundleCallback() : null;
            PushRegistrar.Callback registrarCallback = callback != null ? callback.getRegistrarCallback() : null;
            if (!TextUtils.isEmpty(sourcename)) {
                PrefsStore.putString("_client_id", sourcename);
            }
            // The task is submitted to TaskRunner2, so register returns before the registration
            // work is done.
            TaskRunner2.submit(new RegistrationTask(context, sourcename, regId, bundleCallback, registrarCallback));
        } else {
            if (callback != null) {
                callback.onError(new ProcessingException("Registration id is invalid : " + regId));
            }
        }
    }

    /**
     * Works like register, but keeps the source name under the _client_id_jpush key and passes an
     * extra true flag to the task.
     */
    public static void registerJPush(Context context, String sourcename, String regId, PushCallback callback) {
        if (!TextUtils.isEmpty(regId) && regId.length() < 512) {
            BundleCallback bundleCallback = callback != null ? callback.getBundleCallback() : null;
            PushRegistrar.Callback registrarCallback = callback != null ? callback.getRegistrarCallback() : null;
            if (!TextUtils.isEmpty(sourcename)) {
                PrefsStore.putString("_client_id_jpush", sourcename);
            }
            TaskRunner2.submit(new RegistrationTask(context, sourcename, regId, bundleCallback, registrarCallback, true));
        } else {
            if (callback != null) {
                callback.onError(new ProcessingException("Registration id is invalid : " + regId));
            }
        }
    }

    /**
     * Wraps the single message in a one-element list so both entry points share markAllSent.
     */
    public static boolean markSent(Context context, PushMessage pushMessage) {
        if (pushMessage == null) {
            return false;
        }

        List<PushMessage> pushMessages = new ArrayList<>(1);
        pushMessages.add(pushMessage);
        return markAllSent(context, pushMessages);
    }

    /**
     * Returns false only for a null list; otherwise it returns true even when no row changed.
     * Messages with a negative localId are skipped.
     */
    public static boolean markAllSent(Context context, List<PushMessage> pushMessageList) {
        if (pushMessageList == null) {
            return false;
        }
        for (PushMessage pushMessage : pushMessageList) {
            if (pushMessage.localId < 0) {
                continue;
            }
            updateStatusSent(context, pushMessage);
        }
        return true;
    }

    /**
     * Synchronized on the class lock, like getPendingMessages. The where clause also requires
     * msg_status=-1, so a row already at 1 is left as it is. Database errors are printed and
     * swallowed.
     */
    private static synchronized void updateStatusSent(Context context, PushMessage message) {
        ContentValues cv = new ContentValues();
        cv.put("msg_status", 1);
        SQLiteDatabase db = PushDatabase.getWritableDatabase(context);
        if (db != null) {
            try {
                db.update("push_messages", cv, "_id=" + message.localId + " and msg_status=-1", null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取所有未发送和未过期的消息
     */
    public static synchronized List<PushMessage> getPendingMessages(Context context) {
        List<PushMessage> pushMessages = new ArrayList<PushMessage>();
        // Expiry is compared in seconds against msg_localexpire: a row expiring at 1000 is
        // returned at second 999 but not at 1000.
        String selection = "msg_status=-1" + " AND " + "msg_localexpire" + " > " + System.currentTimeMillis() / 1000;
        // A null database gives an empty list, never null.
        SQLiteDatabase db = PushDatabase.getReadableDatabase(context);
        if (db != null) {
            Cursor cursor = db.query("push_messages", null, selection,
                    null, null, null, "msg_servertime desc");
            if (cursor != null) {
                // moveToFirst is false for an empty result, which leaves the list empty; rows for
                // which fromCursor returns null are skipped.
                if (cursor.moveToFirst()) {
                    do {
                        PushMessage message = PushMessage.fromCursor(cursor);
                        if (message != null) {
                            pushMessages.add(message);
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }
        return pushMessages;

    }
}
