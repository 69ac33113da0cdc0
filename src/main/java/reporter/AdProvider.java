/*
 * Base class for a provider: subclasses must supply a category, a name and a settings factory, and
 * may override the hook methods, whose defaults here refuse loading, preloading, retrying and
 * refreshing while reporting availability and allowing display. Two objects are built lazily and
 * cached per instance with double-checked locking. The image loader is looked up by reflection on
 * a named class and falls back to a CachedImageLoader. The settings come from createSettings, or
 * else from a class created reflectively by name. newInstance is the shared reflective helper; it
 * swallows any exception and returns null.
 */
package reporter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

public abstract class AdProvider {
  /**
   * Set by the first getImageLoader call and reused afterwards.
   */
  private ImageLoader imageLoader;


  /**
   * Set by the first successful getSettings call, from createSettings or the reflective fallback.
   */
  private ActionNameFactory settings;


  public abstract int getCategory();

  /**
   * Loads the class by name and calls its no-argument constructor even when it is private. A
   * missing class, a missing constructor or a throwing constructor yields null. Because the casts
   * are unchecked, a wrong type only fails with ClassCastException where the caller uses the
   * result.
   */
  public <T> T newInstance(String className) {
    Object instance = null;
    try {
      Class<T> clz = (Class<T>) Class.forName(className);
      Constructor ctor = clz.getDeclaredConstructor();
      ctor.setAccessible(true);
      instance = (T) ctor.newInstance();
    } catch (Exception e) {
    }
    return (T) instance;
  }


  public PreviewDialogView createViewForActivity(Activity activity,
                                                 AdRequest2 adRequest) {
    return null;
  }


  public PreviewDialogView createView(Context context, AdRequest2 adRequest) {
    return null;
  }


  public ReportCallback3 createNotification(NotificationImageLoader.Request request) {
    return null;
  }


  public boolean isReady(Context context) {
    return false;
  }


  public boolean canShow(Context context, NotificationImageLoader.Request request) {
    return true;
  }

  public boolean shouldRetry(Context context, AdRequest2 adRequest) {
    return false;
  }

  public boolean canLoadAd(Context context, AdRequest2 adRequest) {
    return false;
  }


  public int getRetryCount() {
    return 4;
  }

  public boolean canPreload(Context context, AdRequest2 adRequest) {
    return false;
  }

  public Class<AdProvider> getType() {
    return AdProvider.class;
  }

  /**
   * Interval defaults, overridable by subclasses: 1 hour is 3,600,000 ms, 15 minutes is 900,000 ms
   * and 48 hours is 172,800,000 ms.
   */
  public long getHourIntervalMillis() {
    return TimeUnit.HOURS.toMillis(1L);
  }

  public long getMinIntervalMillis() {
    return TimeUnit.MINUTES.toMillis(15L);
  }

  public long getRetentionMillis() {
    return TimeUnit.HOURS.toMillis(48L);
  }


  public boolean isAvailable(Context context) {
    return true;
  }


  public boolean canRefresh(Context context) {
    return false;
  }


  public boolean canRefreshAd(Context context, AdRequest2 adRequest) {
    return false;
  }


  public boolean isEnabledFor(Context context, String name) {
    return false;
  }


  public Drawable getIcon(Context context) {
    return null;
  }


  public NativeInfo getNativeInfo() {
    return null;
  }


  public abstract String getName();


  public boolean isSupported() {
    return false;
  }

  protected abstract ActionNameFactory createSettings();

  /**
   * The outer check skips locking once a loader exists, and the inner one stops a thread that
   * waited on the lock from replacing a loader another thread just created. The singleton is
   * fetched through a static getInstance invoked with a null receiver. If the class or method is
   * absent, or the result is not an ImageLoader, the exception is caught and a CachedImageLoader
   * is used.
   */
  public ImageLoader getImageLoader() {
    if (imageLoader == null) {
      synchronized (this) {
        if (imageLoader != null)
          return imageLoader;
        try {
          Class<?> caClass = Class.forName("com.nox.glide.NoxGlide");
          Method getInstance = caClass.getDeclaredMethod("getInstance");
          imageLoader = (ImageLoader) getInstance.invoke(null);
        } catch (Exception e) {
          imageLoader = new CachedImageLoader();
        }
      }
    }
    return imageLoader;
  }

  /**
   * Same double-checked pattern. The subclass's createSettings wins, and the reflective fallback
   * is used only when it returns null. If that fallback also yields null, settings stays null and
   * later calls try again.
   */
  public ActionNameFactory getSettings() {
    if (settings != null) {
      return settings;
    }
    synchronized (this) {
      if (settings != null)
        return settings;
      if ((settings = createSettings()) == null) {
        settings = (ActionNameFactory) newInstance("o.n.e.d.ADL");
      }
    }
    return settings;
  }
}
