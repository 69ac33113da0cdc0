/*
 * Serializes one event parsed from the context into a FlatBuffers table and returns the table's
 * offset, or 0 when nothing is parsed. The cached-task settings are fixed here: the default gate,
 * sample rate 4, trace id 3, and no cache name, limit source or max-age source.
 */
package reporter;

import android.content.Context;

import com.google.flatbuffers.FlatBufferBuilder;

public class FlatEventSerializer extends CachedTask {

    FlatEventSerializer(Context context, TaskSettings settings) {
        super(context, settings);
    }

    @Override
    public int execute(FlatBufferBuilder builder) {
        EventData data = EventArgsParser.parse(getContext());
        if (data == null) return 0;

        // The strings and the tag vector are built before the table, because FlatBuffers needs
        // nested objects finished before the table that points to them.
        int message = builder.createString(data.message);
        int source = builder.createString(data.source);

        // Offset 0 leaves the tags field unset when there are no tags.
        int tagsOffset = 0;
        if (data.tags != null && data.tags.length > 0) {
            int[] tags = new int[data.tags.length];
            for (int i = 0; i < data.tags.length; i++) {
                tags[i] = builder.createString(data.tags[i]);
            }
            tagsOffset = EventTable.createTagsVector(builder, tags);
        }

        return EventTable.createEventTable(
            builder, message, tagsOffset, data.severity, source, data.category, 0
        );
    }

    @Override
    public CacheConfig.Gate getGate() {
        return CacheConfig.DEFAULT;
    }

    @Override
    protected CacheConfig.CacheLimitSource getLimitSource() {
        return null;
    }

    @Override
    protected int getSampleRate() {
        return 4;
    }

    @Override
    protected int getTraceId() {
        return 3;
    }

    @Override
    protected String getCacheName() {
        return null;
    }

    @Override
    protected CacheConfig.CacheLimitSource getMaxAgeSource() {
        return null;
    }

    /**
     * Fields read once by execute; tags may be null or empty, and then no vector is written.
     */
    public static class EventData {
        public int category;
        public byte severity;
        public String message;
        public String source;
        public String[] tags;
    }
}
