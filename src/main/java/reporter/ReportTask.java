/*
 * Parses a report record from a byte buffer and spreads its contents across preferences, caches
 * and the event log. parseBody handles only records of kind 0. It stores interval settings,
 * compares the record's apps with the cached ones to find new apps, and logs and processes those
 * new apps. It then walks the module entries to collect and log usage records, logs a summary, and
 * saves modules and usage. It returns the number of new apps, or -1 for any other kind.
 */
package reporter;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okio.BufferedSource;

public final class ReportTask extends BaseReportTask {
  public ReportTask(Context context, TimedCache.CacheConfig reportSource) {
    super(context);
    this.reportSource = reportSource;
    // Boot-based time from construction, stamped into every AppInfo built while parsing.
    this.startTimeMs = SystemClock.elapsedRealtime();
  }

  @Override
  protected final void readSource(BufferedSource source) throws IOException {
    // Reads one two-byte short from the source and discards it.
    source.readShort();
  }

  @Override
  public final Object parseBody(ByteBuffer buffer) {
    ReportRecord record = ReportRecord.getRootAsReportRecord(buffer);

    record.parseHeader();

    short type         = record.getKind();
    short intervalMins = record.getLevel();
    int   flags        = record.getFlags();
    int   appCount     = record.getItemCount();
    int   entryCount   = record.getEntryCount();
    long  ts           = record.getTimestamp();

    if (type != 0) {
      // Records of other kinds return early, before any preference, cache or log is touched.
      return -1;
    }

    Bundle interval = new Bundle();

    // Minutes become milliseconds; for example, an interval of 15 stores 900000.
    interval.putLong("bfsit", 60 * 1000L * intervalMins);
    interval.putInt("bfdc", flags);

    PrefsUtil.putBundle(this.getContext(), interval);

    // The list is copied so that matched entries can be removed. If the same name and id appear
    // twice in the record but once in the cache, the first matches and the second counts as new.
    List<AppInfo> oldApps = new ArrayList<>();

    List<AppInfo> cachedApps = ReportCache.getCachedApps();
    if (cachedApps != null) {
      oldApps.addAll(cachedApps);
    }

    List<AppInfo>   newApps = new ArrayList<>();
    List<AppInfo> needApps = new ArrayList<>();

    for (int i = 0; i < appCount; i++) {
      AppEntryTable entryApp = record.getAppEntry(i);

      AppInfo inform      = new AppInfo(entryApp, startTimeMs);
      AppInfo savedRecord = null;
      // first cached app with the same name and id
      Iterator<AppInfo> iterator = oldApps.iterator();
      while (iterator.hasNext()) {
        AppInfo mc = iterator.next();
        if (Intrinsics.areEqual(mc.name, inform.name) && Intrinsics.areEqual(mc.id, inform.id)) {
          savedRecord = mc;
          break;
        }
      }

      if (savedRecord != null) {
        // Removing the match stops it from matching a later app in this record.
        oldApps.remove(savedRecord);
      } else {
        newApps.add(inform);
        Bundle event = new Bundle();
        event.putString("action_s", "BFU");
        event.putString("source_s", EventLogger4.getSourceName(this.reportSource));
        event.putString("name_s", inform.name);
        event.putString("id_s", inform.id);
        event.putLong("publish_time_l", inform.publishTime);
        long receiveCost = 0L;
        // A publish time of 0 counts as unknown and gives a cost of 0. Otherwise, for example, ts
        // 5000 and publish time 3000 give 2000.
        if (inform.publishTime != 0L) {
          receiveCost = ts - inform.publishTime;
        }
        event.putLong("receive_time_cost_l", receiveCost);
        EventLogger4.logEvent(event, false);
        needApps.add(inform);
      }
    }

    // Only apps not found in the cache are saved and processed; newApps and needApps hold the same
    // entries.
    ReportCache.saveApps(newApps);
    ReportProcessor.process(needApps, true);

    BaseConfig config = this.getConfig();
    SwitchConfig filter = config instanceof SwitchConfig ? (SwitchConfig) config : null;

    List<ModuleRecord>   modules      = new ArrayList<>();
    List<AppUsageRecord> appsUsage    = new ArrayList<>();
    long                 receiveTime  = System.currentTimeMillis();
    StringBuilder        usageTagsBld = new StringBuilder();

    int totalUsageCount = 0;

    for (int i = 0; i < entryCount; i++) {
      ModuleEntry entryModule = record.getEntry(i);

      int usageCount = entryModule.getUsageCount();

      ModuleRecord module          = new ModuleRecord(entryModule);
      String       moduleID        = module.moduleId;
      String       moduleUsageDesc = module.value;

      Object obj;
      // Without a SwitchConfig, or when its value is null, a module matches unless its value
      // equals Boolean.FALSE. Otherwise it matches unless its value equals the filter value.
      boolean      isMatched = filter == null || (obj = filter.value) == null ? !Intrinsics.areEqual(moduleUsageDesc, Boolean.FALSE) : !Intrinsics.areEqual(moduleUsageDesc, obj);

      modules.add(module);

      if (usageTagsBld.length() > 0) {
        usageTagsBld.append('|');
      }

      // Builds name=value pairs joined by '|', for example a=1|b=2.
      usageTagsBld.append(ModuleRecord.getModuleName()).append('=').append(module.value);

      totalUsageCount += usageCount;

      for (int j = 0; j < usageCount; j++) {
        UsageEntryTable entryUsage  = entryModule.getUsage(j);
        AppUsageRecord  usageRecord = new AppUsageRecord(entryUsage, moduleID, receiveTime);

        // Unmatched usage is still logged below but is left out of the stored usage list.
        if (isMatched) {
          appsUsage.add(usageRecord);
        }

        EventLogger4.logUsage(this.reportSource, ts, module, usageRecord);
      }
    }

    String usageTags = usageTagsBld.toString();
    Bundle summary = new Bundle();
    summary.putString("action_s", "BAR");
    summary.putString("source_s", EventLogger4.getSourceName(this.reportSource));
    if (usageTags != null) {
      summary.putString("name_s", usageTags);
    }
    summary.putInt("count_l", entryCount);
    summary.putInt("number_l", totalUsageCount);
    EventLogger4.logEvent(summary, true);

    ReportCache.saveModules(modules);
    ReportCache.clearCache();

    LocalCache.store(appsUsage);

    ReportCache.saveUsage(appsUsage);
    // Saves the same wall-clock time that was stamped into every usage record.
    ListenerRegistry.saveTime(this.getContext(), receiveTime);

    return newApps.size();
  }

  private final long startTimeMs;

  private final TimedCache.CacheConfig reportSource;

  public static final class Marker {
    private Marker() {}

    public Marker(byte defaultConstructorMarker) {
      this();
    }
  }

  public static final Marker MARKER = new Marker((byte)0);
}
