/*
 * Writes every sensor the device lists into a FlatBuffers vector of sensor tables. Each table
 * holds the sensor's type, name, string type, version and vendor. The vector's offset is returned
 * to the cached-task base, under the SENSOR_INFO gate.
 */
package reporter;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.google.flatbuffers.FlatBufferBuilder;

import java.util.List;

/**
 * Collects sensor info.
 */
public class SensorInfoCollector extends CachedTask {

    SensorInfoCollector(Context context, ReporterConfig options) {
        super(context, options);
    }

    @Override
    public CacheConfig.Gate getGate() {
        return CacheConfig.SENSOR_INFO;
    }

    @Override
    protected int execute(FlatBufferBuilder builder) {
        SensorManager sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        // A returned 0 means nothing was written. It is used both when there is no sensor service
        // and when the sensor list is empty.
        if (sensorManager == null) {
            return 0;
        }

        List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
        final int vectorLength = sensors.size();
        if (vectorLength == 0) {
            return 0;
        }
        int[] offsets = new int[vectorLength];
        for (int i = 0; i < vectorLength; i++) {
            Sensor sensor = sensors.get(i);
            int type = sensor.getType();
            String name = sensor.getName();
            // The string type is read only when BufferHelper allows it; otherwise null is passed
            // on.
            String stringType = BufferHelper.supportsStringType ? sensor.getStringType() : null;
            int version = sensor.getVersion();
            String vendor = sensor.getVendor();

            // The three strings are built as arguments before createItem runs, because FlatBuffers
            // needs nested strings finished before a table starts.
            offsets[i] = SensorTable.createItem(builder,
                    type,
                    BufferHelper.createString(builder, name),
                    BufferHelper.createString(builder, stringType),
                    version,
                    BufferHelper.createString(builder, vendor));
        }
        return ItemVectorHelper.createVector(builder, offsets);
    }

    @Override
    protected CacheConfig.CacheLimitSource getMaxAgeSource() {
        return null;
    }

    @Override
    protected int getTraceId() {
        return 13;
    }

    @Override
    protected String getCacheName() {
        return null;
    }

    @Override
    protected CacheConfig.CacheLimitSource getLimitSource() {
        return null;
    }
}
