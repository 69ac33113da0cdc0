/*
 * Serializes device and CPU details into a FlatBuffers table under trace id 21, with no cache
 * settings. execute gathers the device id, architecture string, core count, brand and supported
 * ABI list. It writes the vector and strings first, then passes their offsets to the table builder
 * and returns the table offset.
 */
package reporter;

import android.content.Context;
import android.os.Build;

import com.google.flatbuffers.FlatBufferBuilder;

public class AppInfoReport extends CachedTask {

    AppInfoReport(Context context, ReporterConfig options) {
        super(context, options);
    }

    @Override
    protected int getTraceId() {
        return 21;
    }

    @Override
    protected CacheConfig.CacheLimitSource getMaxAgeSource() {
        return null;
    }

    @Override
    protected CacheConfig.CacheLimitSource getLimitSource() {
        return null;
    }

    @Override
    protected String getCacheName() {
        return null;
    }

    @Override
    public int execute(FlatBufferBuilder builder) {
        // values.
        String deviceId = DeviceIdProvider3.getDeviceId();
        String abiStr = CpuInfo.getArchitecture();
        int coreCount = CpuInfo.getCoreCount();
        String brand = BufferHelper.getBrand();
        // Before Lollipop, the list is built from CPU_ABI and CPU_ABI2.
        String[] abis = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
                Build.SUPPORTED_ABIS : new String[]{Build.CPU_ABI, Build.CPU_ABI2};

        // build.
        int[] vector = AbiVectorWriter.createAbiVector(builder, abis);
        // Offset 0 marks the field as absent when no vector is produced.
        int abiVectorId = vector == null ? 0 : AbiInfoTable.createAbiOffsets(builder, vector);
        int id = builder.createString(deviceId);
        int abiStringId = builder.createString(abiStr);
        // Cast to short, so a count above 32767 would wrap.
        short core = (short)coreCount;
        int brandId = builder.createString(brand);
        return AbiInfoTable.createAbiInfoTable(builder, id, abiStringId, core, brandId, abiVectorId);
    }

}
