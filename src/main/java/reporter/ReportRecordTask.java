/*
 * Serializes report records into a FlatBuffers vector. It reads the table list looked up with 4 in
 * the request root, copies every field of each record into the builder as a new record, and
 * returns the vector offset. It returns 0 when there is no root, no list, or an empty list. All
 * three cache hooks return null.
 */
package reporter;

import android.content.Context;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.util.ArrayList;

public class ReportRecordTask extends CachedTask {
    ReportRecordTask(Context context, ReporterConfig req) {
        super(context, req);
    }

    @Override
    protected int getTraceId() {
        return 11;
    }

    @Override
    public int getUpdateCount() {
        return 4;
    }

    @Override
    protected CacheConfig.CacheLimitSource getLimitSource() {
        return null;
    }

    @Override
    protected CacheConfig.CacheLimitSource getMaxAgeSource() {
        return null;
    }

    @Override
    protected String getCacheName() {
        return null;
    }

    @Override
    protected int execute(FlatBufferBuilder builder) {
        TableHolder.Root root = getRequest().getRoot();
        if (null != root) {
            // Every table in this list must be a ReportRecord3, or the cast below throws.
            ArrayList<Table> records = root.getEntries().get(4);
            if (records != null) {
                int count = records.size();
                if (count > 0) {
                    int[] tos = new int[count];
                    for (int i = 0; i < count; i++) {
                        ReportRecord3 item = (ReportRecord3) records.get(i);
                        int tags = 0;
                        int tagCount = item.getTagCount();
                        // An offset of 0 is left when there are no tags; the same holds for titles
                        // below.
                        if (tagCount > 0) {
                            int[] tn = new int[tagCount];
                            for (int t = 0; t < tagCount; t++)
                                tn[t] = BufferHelper.createString(builder, item.getTag(t));
                            tags = ReportRecord3.createTagsVector(builder, tn);
                        }
                        int titles = 0;
                        int titleCount = item.getTitleCount();
                        if (titleCount > 0) {
                            int[] tn = new int[titleCount];
                            for (int t = 0; t < titleCount; t++)
                                tn[t] = BufferHelper.createString(builder, item.getTitle(t));
                            titles = ReportRecord3.createTitleVector(builder, tn);
                        }
                        final byte priority = item.getPriority();
                        final byte type = item.getType();
                        final byte flags = item.getFlags();
                        final String label = item.getLabel();
                        final String message = item.getMessage();
                        final long timestamp = item.getTimestamp();
                        final String source = item.getSource();

                        // FlatBuffers does not allow creating strings or vectors while a table is
                        // being built, so every child object is created before createRecord starts
                        // the record.
                        final int label1 = BufferHelper.createString(builder, label);
                        final int message1 = BufferHelper.createString(builder, message);
                        final int source1 = BufferHelper.createString(builder, source);
                        tos[i] = ReportRecord3.createRecord(builder,
                                0,
                                tags,
                                priority,
                                type,
                                flags,
                                titles,
                                label1,
                                message1,
                                timestamp,
                                source1);
                    }
                    // The record offsets are kept in the list's order.
                    return ItemVectorHelper.createVector(builder, tos);
                }
            }
        }
        return 0;
    }
}
