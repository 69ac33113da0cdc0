/*
 * Base for tasks whose doExecute runs at most once per interval for each scene. execute first
 * passes an optional start-delay gate in ConfigManager. It then compares the last run time stored
 * in CacheStore under the scene key plus "_l_c" with the interval from getIntervalConfig, stamps
 * the new time, and finally asks an optional FrequencyPolicy before calling doExecute. Subclasses
 * supply the scene key, the interval source and the work itself.
 */
package reporter;

import android.content.Context;
import android.text.TextUtils;

public abstract class CachedTask2 {
  private final Context context;
  private final ConfigSource settingsStore;
  private final TableHolder controlConfig;

  private long cachedIntervalMillis;

  public CachedTask2(Context context, TaskParams params) {
    this.context = context;
    settingsStore = params.getConfigSource();
    controlConfig = ConfigManager.getInstance().getTableHolder();
  }

  public final void execute(FieldMask flags) {
    int startDelay = getStartDelay();
    if (startDelay > 0) {
      boolean backgroundAllowed = isBackgroundAllowed();
      boolean allowed = ConfigManager.getInstance().isAllowed(startDelay, backgroundAllowed);
      if (!allowed) return;
    }
    String key;
    boolean shouldExecute = true;
    long intervalMillis;
    long lastTime;
    long currentTime;

    key = getStorageKey();
    if (!TextUtils.isEmpty(key)) {
      lastTime = CacheStore.getLastTime(context, key);
      intervalMillis = shouldBypassCache(flags.flags) ? 0L : getIntervalMillis();
      currentTime = System.currentTimeMillis();
      // A run is skipped only when the clock is ahead of the last run and still inside the
      // interval; for example, with a 60000 ms interval and a last run 10000 ms ago it is skipped.
      // If the clock moved backwards, the task runs. An interval of 0, from a bypass or a missing
      // config, always runs.
      if (currentTime > lastTime && (currentTime - lastTime < intervalMillis) && intervalMillis > 0) {
        shouldExecute = false;
      }
    }
    if (shouldExecute) {
      if (!TextUtils.isEmpty(key)) {
        // The time is stamped before the frequency policy is checked, so a run that the policy
        // blocks still starts a new interval.
        CacheStore.setLastTime(context, key, System.currentTimeMillis());
      }

      CacheConfig.FrequencyPolicy frequencyPolicy = getFrequencyPolicy();
      if (frequencyPolicy != null && !frequencyPolicy.allow()) {
        return;
      }
      doExecute(flags);
    }
  }

  public boolean canRequest() {
    CacheConfig.FrequencyPolicy frequencyPolicy = getFrequencyPolicy();
    if (frequencyPolicy != null) {
      return frequencyPolicy.allow();
    }
    return true;
  }

  protected final TableHolder getControlConfig() {
    return controlConfig;
  }

  protected final Context getContext() {
    return context;
  }

  private String getStorageKey() {
    String sceneKey = getSceneKey();
    return TextUtils.isEmpty(sceneKey) ? null : (sceneKey + "_l_c");
  }

  /**
   * A value of 0 counts as not loaded. If the config is null or returns 0, it is looked up again
   * on every call.
   */
  public final long getIntervalMillis() {
    if (cachedIntervalMillis == 0) {
      CacheConfig.CacheLimitSource intervalConfig = getIntervalConfig();
      if (intervalConfig != null) {
        cachedIntervalMillis = intervalConfig.getMillis();
      }
    }
    return cachedIntervalMillis;
  }

  public abstract String getSceneKey();

  public abstract int getLimit();

  public abstract CacheConfig.CacheLimitSource getIntervalConfig();

  protected abstract void doExecute(FieldMask flags);

  protected int getStartDelay() {
    return 0;
  }

  protected boolean isBackgroundAllowed() {
    return true;
  }

  public boolean shouldBypassCache(int flags) {
    return false;
  }

  public int getPriority() {
    return 255;
  }

  public boolean isSupported() {
    return true;
  }

  public CacheConfig.FrequencyPolicy getFrequencyPolicy() {
    return null;
  }

  /**
   * Calls doExecute directly with FieldMask(64), skipping the delay, interval and policy checks,
   * and then stamps the last-run time. The storage key is null when the task has no scene key.
   */
  public void reset() {
    FieldMask flags = new FieldMask(64);
    doExecute(flags);

    String storageKey = getStorageKey();
    CacheStore.setLastTime(context, storageKey, System.currentTimeMillis());
  }
}
