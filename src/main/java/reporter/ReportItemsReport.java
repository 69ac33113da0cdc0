/*
 * Serializes the configuration items stored under entry 24 of the request root into a FlatBuffers
 * vector, using trace id 1 and the REPORTS cache gate. Each item becomes a ConfigTable built from
 * its five fields. The table offsets are collected in list order and wrapped in one vector, whose
 * offset execute returns.
 */
package reporter;

import android.content.Context;

import com.google.flatbuffers.FlatBufferBuilder;

import java.util.ArrayList;

public class ReportItemsReport extends CachedTask {

    public ReportItemsReport(Context context, ReporterConfig options) {
        super(context, options);
    }

    @Override
    protected int getTraceId() {
        return 1;
    }

    @Override
    public int getUpdateCount() {
        // Uses the same number, 24, as the entry key read in execute.
        return 24;
    }

    @Override
    public CacheConfig.CacheGate getGate() {
        return CacheConfig.REPORTS;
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
    protected int execute(FlatBufferBuilder builder) {
        // Stays 0 when there is no root or when the list is null or empty.
        int result = 0;
        TableHolder.Root root = getRequest().getRoot();
        if (root != null) {
            ArrayList<ConfigTable> items = (ArrayList) root.getEntries().get(24);
            if (items != null && !items.isEmpty()) {
                int[] configTables = new int[items.size()];
                // Each table is finished before the vector is started, since FlatBuffers cannot
                // build a table while a vector is open.
                for (int i = 0; i < configTables.length; i++) {
                    ConfigTable item = items.get(i);
                    configTables[i] = ConfigTable.createConfigTable(builder, item.getFirst(),
                            item.getSecond(), item.getThird(), item.getFlag(), item.getFifth());
                }
                result = ItemVectorHelper.createVector(builder, configTables);
            }
        }
        return result;
    }

}
