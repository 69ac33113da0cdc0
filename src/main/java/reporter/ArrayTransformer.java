package reporter;

import java.io.EOFException;

public final class ArrayTransformer {
    private final KeyExtractor extractor;

    public ArrayTransformer(KeyExtractor extractor) {
        this.extractor = extractor;
    }

    /**
     * A null array throws NullPointerException. The output builder starts sized to the input
     * length.
     */
    public short[] transform(short[] array) throws ReporterException2 {
        final ShortArrayBuilder builder = new ShortArrayBuilder(array.length);
        final ValueCollector collector = new ValueCollector();
        ShortDecoder decoder = new ShortDecoder(builder, collector);

        StreamReader reader = new StreamReader(new ShortArraySource(array));
        try {
            // The collector pass must run first, because the decoder was built on the collector
            // and consumes what it gathered. Both passes see values already mapped by the
            // extractor.
            reader.read(new TransformingVisitor(collector));
            reader.read(new TransformingVisitor(decoder));
        } catch (EOFException eof) {
            // An input that ends early surfaces as EOFException and is rethrown wrapped.
            throw new ReporterException2(eof);
        }

        return builder.build();
    }

    /**
     * This is an inner class so it can reach the outer extractor. Each visit overload replaces
     * only value and passes every other argument through unchanged.
     */
    final class TransformingVisitor extends EventVisitor {
        TransformingVisitor(EventVisitor inner) {
            super(inner);
        }

        @Override
        public void visit(int type, int id, int value, int kind, int width, long handle) {
            super.visit(type, id, transformValue(value, kind), kind, width, handle);
        }

        @Override
        public void visit(int type, int id, int value, int kind, int width, long handle, int value1) {
            super.visit(type, id, transformValue(value, kind), kind, width, handle, value1);
        }

        @Override
        public void visit(int type, int id, int value, int kind, int width, long handle, int lane, int value1) {
            super.visit(type, id, transformValue(value, kind), kind, width, handle, lane, value1);
        }

        @Override
        public void visit(int type, int id, int value, int kind, int width, long handle,
                          int lane, int value1, int value2) {
            super.visit(type, id, transformValue(value, kind), kind, width, handle, lane, value1, value2);
        }

        @Override
        public void visit(int type, int id, int value, int kind, int width, long handle, int lane,
                          int value1, int value2, int value3) {
            super.visit(type, id, transformValue(value, kind), kind, width, handle, lane, value1, value2, value3);
        }

        @Override
        public void visit(int type, int id, int value, int kind, int width, long handle,
                          int lane, int value1, int value2, int value3, int value4) {
            super.visit(type, id, transformValue(value, kind), kind, width, handle, lane, value1, value2, value3, value4);
        }

        @Override
        public void visitSpecial(int type, int id, int value, int kind, int width, long handle, int lane, int value1) {
            super.visitSpecial(type, id, transformValue(value, kind), kind, width, handle, lane, value1);
        }

        // Maps the value through the extractor matching its kind; other kinds pass through unchanged.
        private int transformValue(int value, int kind) {
            switch (kind) {
                case 3:
                    return extractor.extractKind3(value);
                case 2:
                    return extractor.extractKind2(value);
                case 4:
                    return extractor.extractKind4(value);
                case 5:
                    return extractor.extractKind5(value);
                default:
                    return value;
            }
        }
    }
}
