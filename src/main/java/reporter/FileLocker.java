/*
 * Holds an exclusive OS-level lock on a file that the constructor opens, creating it first if it
 * is absent. tryAcquire takes a non-blocking lock over the whole file. deleteFile releases the
 * lock, closes the stream and channel, and deletes the file. Construction failures are swallowed
 * and leave the channel null, so tryAcquire then returns false.
 */
package reporter;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

public final class FileLocker {
  private FileOutputStream outputStream;
  private FileChannel channel;
  private FileLock lock;
  private File file;
  private final Context context;


  public FileLocker(Context context, String dir, String fileName) {
    this.context = context;
    try {
      file = new File(dir, fileName);
      if (!file.exists()) {
        FileCleaner.prepareParent(file);
        file.createNewFile();
      }
      // Opening with append false truncates any existing content. The stream only serves to supply
      // the channel that gets locked.
      outputStream = new FileOutputStream(file, false);
      channel = outputStream.getChannel();
    } catch (Throwable throwable) {
    }
  }

  /**
   * Returns true at once while a valid lock is held. Otherwise tryLock returns null when another
   * process holds the lock, and throws when this JVM already holds an overlapping one; both cases
   * give false.
   */
  public final synchronized boolean tryAcquire() {
    if (file == null)
      return false;
    if (lock != null && lock.isValid())
      return true;
    if (channel == null)
      return false;
    try {
      lock = channel.tryLock();
      if (lock == null)
        return false;
      return true;
    } catch (Throwable ignored) {
    }
    return false;
  }

  public final void closeChannels() {
    if (channel != null) {
      IoHelper.closeQuietly(channel);
      channel = null;
    }
    if (outputStream != null) {
      IoHelper.closeQuietly(outputStream);
      outputStream = null;
    }
  }

  /**
   * The lock field is cleared only if release succeeds; on failure the old reference stays.
   */
  private final void releaseLock() {
    if (lock != null)
      try {
        lock.release();
        lock = null;
        return;
      } catch (Throwable throwable) {
      }
  }

  public final synchronized void deleteFile() {
    // The lock is released before the channel closes, and the file reference is nulled, so later
    // tryAcquire calls return false.
    releaseLock();
    closeChannels();
    if (file != null && file.exists())
      file.delete();
    file = null;
  }
}
