package reporter;

import com.google.flatbuffers.FlatBufferBuilder;

/**
 * Writes the device's ABI names as strings.
 */
public final class AbiVectorWriter {
    private AbiVectorWriter() {
    }

    /** One string offset per non-empty ABI name, or null when there is none. */
    public static int[] createAbiVector(FlatBufferBuilder builder, String[] abis) {
        if (abis == null) {
            return null;
        }
        int count = 0;
        int[] offsets = new int[abis.length];
        for (String abi : abis) {
            if (abi != null && !abi.isEmpty()) {
                offsets[count++] = builder.createString(abi);
            }
        }
        if (count == 0) {
            return null;
        }
        int[] result = new int[count];
        System.arraycopy(offsets, 0, result, 0, count);
        return result;
    }
}
