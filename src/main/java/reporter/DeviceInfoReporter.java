/*
 * Builds one device-information record into a FlatBuffer. The constructor creates one encoder per
 * sub-part, each sharing the context and config. execute encodes every sub-part and string first
 * and keeps the returned offsets. It then passes them all to ItemVectorHelper.createDeviceInfo,
 * because a FlatBuffer table can only reference objects that are finished before the table starts.
 * The class also supplies its CachedTask settings: cache name, trace id and limit sources.
 */
package reporter;

import android.content.Context;
import android.os.Build;

import com.google.flatbuffers.FlatBufferBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoReporter extends CachedTask {
    private final UserInfoEncoder userInfo;
    private AppInfoBuilder appInfo;
    private AudioVolumeEncoder audioVolume;
    private BatteryInfoEncoder batteryInfo;
    private CpuInfoEncoder cpuInfo;
    private DisplayInfoEncoder displayInfo;
    private FlatBufferEventRecord flatRecord;
    private LocaleInfoEncoder localeInfo;
    private MemoryInfoEncoder memoryInfo;
    private NetworkStateEncoder networkState;
    private PackageInfoEncoder packageInfo;
    private ItemRecordWriter itemWriter;
    private ReportItemsReport reportItems;
    private SensorInfoEncoder sensorInfo;
    private SystemInfoBuilder systemInfo;
    private TelephonyInfoEncoder telephonyInfo;
    private StorageInfoEncoder storageInfo;
    private ThreadInfoEncoder threadInfo;
    private FlatEventSerializer serializer;

    public DeviceInfoReporter( Context context,  ReporterConfig reporterConfig) {
        super(context, reporterConfig);
        appInfo = new AppInfoBuilder(context, reporterConfig);
        systemInfo = new SystemInfoBuilder(context, reporterConfig);
        // flatRecord receives systemInfo, so systemInfo has to be built before this line.
        flatRecord = new FlatBufferEventRecord(context, reporterConfig, systemInfo);
        networkState = new NetworkStateEncoder(context, reporterConfig);
        serializer = new FlatEventSerializer(context, reporterConfig);
        batteryInfo = new BatteryInfoEncoder(context, reporterConfig);
        itemWriter = new ItemRecordWriter(context, reporterConfig);
        storageInfo = new StorageInfoEncoder(context, reporterConfig);
        displayInfo = new DisplayInfoEncoder(context, reporterConfig);
        cpuInfo = new CpuInfoEncoder(context, reporterConfig);
        memoryInfo = new MemoryInfoEncoder(context, reporterConfig);
        sensorInfo = new SensorInfoEncoder(context, reporterConfig);
        packageInfo = new PackageInfoEncoder(context, reporterConfig);
        reportItems = new ReportItemsReport(context, reporterConfig);
        threadInfo = new ThreadInfoEncoder(context, reporterConfig);
        telephonyInfo = new TelephonyInfoEncoder(context, reporterConfig);
        audioVolume = new AudioVolumeEncoder(context, reporterConfig);
        localeInfo = new LocaleInfoEncoder(context, reporterConfig);
        userInfo = new UserInfoEncoder(context, reporterConfig);
    }

    @Override
    protected CacheConfig.CacheLimitSource getMaxAgeSource() {
        return CacheConfig.CacheLimitSource.DEFAULT;
    }

    @Override
    public int execute(FlatBufferBuilder flatBufferBuilder) {
        Context context = getContext();
        // Encodes the OS release string up front, since its offset is needed inside the table
        // built at the end.
        int createString = BufferHelper.createString(flatBufferBuilder, Build.VERSION.RELEASE);
        boolean isRooted = BufferHelper.isRooted(context);
        int encode = this.appInfo.encode(flatBufferBuilder);
        int encode2 = this.cpuInfo.encode(flatBufferBuilder);
        int encode3 = this.memoryInfo.encode(flatBufferBuilder);
        int encode4 = this.sensorInfo.encode(flatBufferBuilder);
        int encode5 = this.packageInfo.encode(flatBufferBuilder);
        int execute = this.reportItems.execute(flatBufferBuilder);
        int execute2 = this.itemWriter.execute(flatBufferBuilder);
        int encode6 = this.systemInfo.encode(flatBufferBuilder);
        int encode7 = this.flatRecord.encode(flatBufferBuilder);
        int encode8 = this.networkState.encode(flatBufferBuilder);
        int execute3 = this.serializer.execute(flatBufferBuilder);
        int encode9 = this.batteryInfo.encode(flatBufferBuilder);
        int encode10 = this.threadInfo.encode(flatBufferBuilder);
        int encode11 = this.storageInfo.encode(flatBufferBuilder);
        int encode12 = this.displayInfo.encode(flatBufferBuilder);
        int encode13 = this.telephonyInfo.encode(flatBufferBuilder);
        int encode14 = this.localeInfo.encode(flatBufferBuilder);
        // The flag comes from EventArgsParser. Unless it is already 1, it becomes 1 when any
        // parsed id equals 1. For example, flag 0 with ids {3, 1, 5} stops at index 1 and sets
        // flag 1, while null ids leave the flag unchanged.
        byte flag = (byte) EventArgsParser.getFlag(context);
        int[] ids = EventArgsParser.getIds(context);
        if (flag != 1 && ids != null) {
            int length = ids.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                } else if (ids[i] == 1) {
                    flag = 1;
                    break;
                } else {
                    i++;
                }
            }
        }
        int encode15 = this.audioVolume.encode(flatBufferBuilder);
        // Stays 0 when ids is null, the same rule the slot and network vectors below follow.
        int i2 = 0;
        if (ids != null) {
            i2 = ItemVectorHelper.createIdVector(flatBufferBuilder, ids);
        }
        int encode16 = this.userInfo.encode(flatBufferBuilder);
        int countFor = EventArgsParser.getCountFor(getContext());
        int[] slots = EventArgsParser.getSlots(getContext());
        int createSlotVector = slots != null ? ItemVectorHelper.createSlotVector(flatBufferBuilder, slots) : 0;
        int[] networkIds = EventArgsParser.getNetworkIds(context);
        int createNetworkVector = networkIds != null ? ItemVectorHelper.createNetworkVector(flatBufferBuilder, networkIds) : 0;
        // The JSON text from resolveLimit is stored as a FlatBuffer string.
        String str = resolveLimit();
        int createString2 = BufferHelper.createString(flatBufferBuilder, str);
        // b is 1 only when the system property ro.debuggable reads exactly "1"; any other value,
        // or none, gives 0.
        byte b = (byte) ("1".equals(SystemPropertyReader.getInstance().getProperty("ro.debuggable")) ? 1 : 0);
        // Arguments follow createDeviceInfo's parameter order, not the encoding order above. For
        // example, encode7 from flatRecord precedes encode6 from systemInfo, and encode15 from
        // audioVolume precedes encode14 from localeInfo. The fourth argument is a fixed byte 0.
        return ItemVectorHelper.createDeviceInfo(flatBufferBuilder, createString, Build.VERSION.SDK_INT, BufferHelper.encodeBoolean(isRooted), (byte) 0, encode, encode2, encode3, encode4, encode5, execute, execute2, encode7, encode6, encode8, execute3, encode9, encode10, encode11, encode12, encode13, flag, encode15, encode14, createString2, i2, createSlotVector, encode16, countFor, createNetworkVector, b);
    }

    private String resolveLimit() {
        // Never throws: on a JSONException the catch keeps whatever keys were already added, so
        // the result may be partial.
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("s_v", "2.2.17");
            jSONObject.put("r_v", VersionInfoHolder.getInstance().getRevision());
        } catch (JSONException unused) {
        }
        return jSONObject.toString();
    }

    @Override
    public void setEnabled(boolean z) {
        super.setEnabled(z);
        // Passes the flag on to itemWriter as well as the base task; the other encoders are not
        // told.
        this.itemWriter.setEnabled(z);
    }

    @Override
    protected int getTraceId() {
        return 6;
    }

    @Override
    protected String getCacheName() {
        return "d_d_i_s";
    }

    @Override
    protected CacheConfig.CacheLimitSource getLimitSource() {
        // Returns null, unlike getMaxAgeSource, which returns DEFAULT.
        return null;
    }
}
