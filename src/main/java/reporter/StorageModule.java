/*
 * Supplies ModuleChain with a storage file name and a directory path under the external storage
 * root. Both are built from byte arrays at call time.
 */
package reporter;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class StorageModule extends ModuleChain {
    private static final byte[] FILE_NAME_BYTES = {46, 115, 121, 115, 95, 117, 110, 105, 113, 95, 105, 100, 46, 98, 97, 116};

    @Override
    protected String getStorageName(Context context) {
        String name = new String(FILE_NAME_BYTES);
        String found = ExternalFileFinder.findMatch(context, name);
        // Prefer a name derived from an existing match over the default one.
        if (!TextUtils.isEmpty(found)) {
            // A match of "abcdef123" gives ".abcdef"; a match shorter than six characters makes
            // substring throw.
            return '.' + found.substring(0, 6);
        }
        return name;
    }

    @Override
    protected String emptyKey() {
        String dirName = new String(new byte[]{46, 115, 121, 115, 95, 105, 100});
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + dirName);
        if (!dir.exists()) {
            // The mkdirs result is not checked, so the path is returned even if creation fails.
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
