/*
 * Turns power connect and disconnect broadcasts into battery samples posted on EventBus2. Each
 * broadcast reads the current level as a percentage and compares it with the level and timestamp
 * that CacheStore kept from an earlier broadcast. It posts an int array of old level, new level,
 * elapsed seconds and a not-charging flag, then clears the stored level and records a new
 * timestamp.
 */
package reporter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

public class BatteryReceiver
      extends BroadcastReceiver {
  private EventBus2 eventBus;


  public BatteryReceiver() {
    eventBus = EventBus2.getInstance();
  }

  /**
   * Removes the stored level and stores the current uptime in whole seconds under the timestamp
   * key.
   */
  private static void resetSamples(Context context) {
    CacheStore.remove(context, new String[]{"p_b_l"});
    CacheStore.putLong(context, "p_c_c_s_t_l", (long) (int) (SystemClock.elapsedRealtime() / 1000L));
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    boolean isCharging;
    String action = intent.getAction();
    if (TextUtils.isEmpty(action)) {
      return;
    }

    // 检查充电状态
    if (action.equals(EncodedStrings.chargingAction)) {
      isCharging = true;
    } else {
      action.equals("android.intent.action.ACTION_POWER_DISCONNECTED");
      isCharging = false;
    }

    if (isCharging) {
      CacheStore.mark(context, "c_c");
    }

    long currentTime = SystemClock.elapsedRealtime();
    int batteryLevel = batteryLevel(context);
    // 检查电池电量的的变化
    int previousBatteryLevel = CacheStore.getInt(context, "p_b_l");
    // A stored level of 0 is treated as no earlier sample: the current level and uptime are saved,
    // and nothing is posted.
    if (previousBatteryLevel == 0) {
      Bundle bundle = new Bundle();
      bundle.putInt("p_b_l", batteryLevel);
      bundle.putLong("p_c_c_s_t_l", currentTime);
      CacheStore.putAll(context, bundle);
    } else {
      long lastChangeTime = CacheStore.getLong(context, "p_c_c_s_t_l");
      // Elapsed seconds come from the uptime difference, for example stored 120000 and current
      // 180000 give 60000 / 1000 = 60. A timestamp that is not earlier than now skips posting.
      if (lastChangeTime < currentTime) {
        int samplingTime = (int) ((currentTime - lastChangeTime) / 1000);
        int lastLevel = previousBatteryLevel;
        // 上报：上次电量、当前电量、间隔秒数、是否未在充电
        int[] sample = {lastLevel, batteryLevel, samplingTime, isCharging ? 0 : 1};
        eventBus.post(sample);
      } else {
        // 时间异常，重置统计
        resetSamples(context);
      }
      // Runs after either branch, so each posted sample is followed by a fresh interval.
      resetSamples(context);
    }
  }

  /**
   * Reads level and scale from the sticky battery status intent and rounds level/scale to a
   * percentage, for example level 37 of scale 50 gives 74. Returns -1 when no intent comes back or
   * the read throws.
   */
  private int batteryLevel(Context context) {
    int level;
    try {
      Intent intent = context.registerReceiver(null, new IntentFilter(
            EncodedStrings.batteryStatusAction));
      if (intent == null) {
        return -1;
      }
      level = intent.getIntExtra("level", -1);
      int scale = intent.getIntExtra("scale", -1);
      float percent = 1.0f * level / scale;
      level = Math.round(percent * 100.0f);
    } catch (Exception e) {
      level = -1;
    }

    return level;
  }
}
