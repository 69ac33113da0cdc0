/*
 * Caches temperature readings as a FlatBuffers record through CachedTask2, tagged with scene key
 * "c_d" and the CacheConfig frequency and interval policies.
 */
package reporter;

import android.content.Context;

import com.google.flatbuffers.FlatBufferBuilder;

public class TemperatureCacheTask extends CachedTask2 {
    public TemperatureCacheTask(Context context, CachePreference preference) {
        super(context, preference);
    }

    @Override protected void doExecute(FieldMask ctx) {
        FlatBufferBuilder builder = new FlatBufferBuilder();
        float[] primaryValues = TemperatureSource.getPrimaryValues();
        float[] secondaryValues = TemperatureSource.getSecondaryValues();
        // Zero stands for "no vector", so a null secondary array leaves that field out of the
        // record.
        int secondaryOffset = 0;
        if (secondaryValues != null) {
            secondaryOffset = TemperatureRecord.createSecondaryVector(builder, secondaryValues);
        }
        // Both vectors are created before createTemperatureRecord starts the table, since
        // FlatBuffers cannot build a vector while a table is open. The record also stamps the
        // current time in milliseconds.
        builder.finish(TemperatureRecord.createTemperatureRecord(builder, TemperatureRecord.createPrimaryVector(builder, primaryValues), secondaryOffset, System.currentTimeMillis(), 0));
        getConfig().write(builder, 18);
    }

    @Override public CacheConfig.FrequencyPolicy getFrequencyPolicy() {
        return CacheConfig.FREQUENCY_POLICY;
    }

    @Override public int getLimit() {
        return 5;
    }

    @Override public CacheConfig.CacheLimitSource getIntervalConfig() {
        return CacheConfig.LIMIT_SOURCE;
    }

    @Override public String getSceneKey() {
        return "c_d";
    }
}
