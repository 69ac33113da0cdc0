/*
 * Serializes a list of A items into a FlatBuffer. Each item becomes a ReportRecordTable record,
 * the record offsets are gathered into a RecordTable5 vector, and that table is finished as the
 * buffer root. getKey returns the key passed to the constructor.
 */
package reporter;

import com.google.flatbuffers.FlatBufferBuilder;

import j.g.z.A;

import java.util.List;

public class OrderListTable extends FlatBufferTable {

    private String key;

    private List<A> items;

    public OrderListTable(String key, List<A> items) {
        this.items = items;
        this.key = key;
    }

    @Override
    public final String getKey() {
        return key;
    }

    @Override
    protected void writeTo(FlatBufferBuilder builder) {
        // A null list writes nothing and skips finish, leaving the builder without a root.
        if (items == null) {
            return;
        }
        int length = items.size();
        // FlatBuffers needs every string and table built before the vector that references them,
        // so the offsets are collected first.
        int[] offsets = new int[length];

        for (int i = 0; i < length; i++) {
            final A orderTable = items.get(i);
            final int EN = orderTable.getEN();
            final long ET = orderTable.getET();
            final int NT = orderTable.getNT();
            final int EV = builder.createString(orderTable.getEV());
            // EN is stored as its decimal string, so 42 becomes "42". NT is narrowed to a byte, so
            // 300 wraps to 44.
            final int entry = ReportRecordTable.createRecord(builder,
                    builder.createString(String.valueOf(EN)),
                    EV,
                    ET,
                    (byte) NT,
                    0,
                    builder.createString(""),
                    orderTable.getVC(),
                    builder.createString(orderTable.getVN()),
                    builder.createString(orderTable.getCI()),
                    builder.createString(orderTable.getMN()),
                    builder.createString("4"));
            offsets[i] = entry;
        }
        final int entriesOffset = RecordTable5.createItemsVector(builder, offsets);
        final int root = RecordTable5.createRecordTable(builder, entriesOffset);
        // finish must come last; only then does the builder hold a readable buffer.
        builder.finish(root);
    }

}
