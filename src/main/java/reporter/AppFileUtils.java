/*
 * Resolves names to files in the app's internal files directory and uses them in two ways: opening
 * a stream, with a fallback to bundled assets, and deleting the local copies named by a list of
 * app records. getFile returns null instead of a File that does not exist, and both openStream and
 * deleteFiles treat that null as "no local copy".
 */
package reporter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class AppFileUtils {
  @Nullable
  public static final File getFilesDir(@NonNull Context context) {
    return context.getFilesDir();
  }

  @Nullable
  public static final File getFile(@NonNull Context context, @Nullable String name) {
    File file = new File(context.getFilesDir(), name);
    if (!file.exists()) {
      file = null;
    }

    return file;
  }

  @Nullable
  public static final InputStream openStream(@NonNull Context context, @Nullable String name) {
    try {
      File file = getFile(context, name);
      InputStream inputStream;
      if (file != null) {
        inputStream = new FileInputStream(file);
      } else {
        try {
          // No local file exists, so the asset of the same name is tried; an IOException here,
          // such as a missing asset, yields null instead of an error.
          inputStream = context.getAssets().open(name);
        } catch (IOException e) {
          inputStream = null;
        }
      }

      return inputStream;
    } catch (Throwable thrown) {
      // Other failures, such as FileNotFoundException from the file branch, are rethrown unchecked
      // through sneakyThrow.
      throw sneakyThrow(thrown);
    }
  }

  public static final void deleteFiles(@NonNull Context context, @NonNull List<AppInfo> files) {

    for (final AppInfo it : files) {
      File file = getFile(context, it.name);
      if (file != null) {
        FileCleaner.delete(file);
      }
    }

  }

  // Rethrows a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  private AppFileUtils() {
  }

  @NonNull
  public static final AppFileUtils INSTANCE = new AppFileUtils();
}
