/*
 * Rewrites an array of encoded instruction units so that each operand whose kind names a string,
 * type, method or field index is replaced by the index the AbstractIndexMap gives for it.
 * transform reads the input twice with an InstructionReader. Each pass goes through a
 * TransformingVisitor that alters only that operand and forwards every call to an inner visitor.
 * The first pass feeds an InstructionPromoter. The second feeds an InstructionWriter, built around
 * that same promoter, which emits into a ShortArrayCodeOutput whose array is the result.
 */
package reporter;

import com.tencent.tinker.android.dx.instruction.InstructionPromoter;
import com.tencent.tinker.android.dx.instruction.InstructionReader;
import com.tencent.tinker.android.dx.instruction.InstructionVisitor;
import com.tencent.tinker.android.dx.instruction.InstructionWriter;
import com.tencent.tinker.android.dx.instruction.ShortArrayCodeInput;
import com.tencent.tinker.android.dx.instruction.ShortArrayCodeOutput;
import com.tencent.tinker.commons.dexpatcher.util.AbstractIndexMap;

import java.io.EOFException;

public final class ArrayTransformer {
    /**
     * Supplies the adjusted index for each kind; it is held for the transformer's lifetime and
     * used by both passes.
     */
    private final AbstractIndexMap extractor;

    public ArrayTransformer(AbstractIndexMap extractor) {
        this.extractor = extractor;
    }

    /**
     * The promoter pass must cover the whole input before the writer pass runs. The writer is
     * constructed with that promoter, and the promoter has seen the input only after the first
     * accept call, so swapping the two calls changes what the writer works with. The output is
     * created with the input's length as its starting size. An EOFException raised while reading
     * is rethrown wrapped in ReporterException2.
     */
    public short[] transform(short[] array) throws ReporterException2 {
        final ShortArrayCodeOutput builder = new ShortArrayCodeOutput(array.length);
        final InstructionPromoter collector = new InstructionPromoter();
        InstructionWriter decoder = new InstructionWriter(builder, collector);

        InstructionReader reader = new InstructionReader(new ShortArrayCodeInput(array));
        try {
            reader.accept(new TransformingVisitor(collector));
            reader.accept(new TransformingVisitor(decoder));
        } catch (EOFException eof) {
            throw new ReporterException2(eof);
        }

        return builder.getArray();
    }

    /**
     * An inner class, so transformValue can reach the outer extractor. Each override changes only
     * the value argument and passes kind, registers and the rest unchanged to the wrapped visitor.
     */
    final class TransformingVisitor extends InstructionVisitor {
        TransformingVisitor(InstructionVisitor inner) {
            super(inner);
        }

        @Override
        public void visitZeroRegisterInsn(int type, int id, int value, int kind, int width, long handle) {
            super.visitZeroRegisterInsn(type, id, transformValue(value, kind), kind, width, handle);
        }

        @Override
        public void visitOneRegisterInsn(int type, int id, int value, int kind, int width, long handle, int value1) {
            super.visitOneRegisterInsn(type, id, transformValue(value, kind), kind, width, handle, value1);
        }

        @Override
        public void visitTwoRegisterInsn(int type, int id, int value, int kind, int width, long handle, int lane, int value1) {
            super.visitTwoRegisterInsn(type, id, transformValue(value, kind), kind, width, handle, lane, value1);
        }

        @Override
        public void visitThreeRegisterInsn(int type, int id, int value, int kind, int width, long handle,
                          int lane, int value1, int value2) {
            super.visitThreeRegisterInsn(type, id, transformValue(value, kind), kind, width, handle, lane, value1, value2);
        }

        @Override
        public void visitFourRegisterInsn(int type, int id, int value, int kind, int width, long handle, int lane,
                          int value1, int value2, int value3) {
            super.visitFourRegisterInsn(type, id, transformValue(value, kind), kind, width, handle, lane, value1, value2, value3);
        }

        @Override
        public void visitFiveRegisterInsn(int type, int id, int value, int kind, int width, long handle,
                          int lane, int value1, int value2, int value3, int value4) {
            super.visitFiveRegisterInsn(type, id, transformValue(value, kind), kind, width, handle, lane, value1, value2, value3, value4);
        }

        @Override
        public void visitRegisterRangeInsn(int type, int id, int value, int kind, int width, long handle, int lane, int value1) {
            super.visitRegisterRangeInsn(type, id, transformValue(value, kind), kind, width, handle, lane, value1);
        }

        // Maps the value through the extractor matching its kind; other kinds pass through unchanged.
        private int transformValue(int value, int kind) {
            switch (kind) {
                case 3:
                    return extractor.adjustStringIndex(value);
                case 2:
                    return extractor.adjustTypeIdIndex(value);
                case 4:
                    return extractor.adjustMethodIdIndex(value);
                case 5:
                    return extractor.adjustFieldIdIndex(value);
                default:
                    return value;
            }
        }
    }
}
