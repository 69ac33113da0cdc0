package reporter;

import java.nio.ByteBuffer;

/**
 * Reads the root table of a FlatBuffers body through the table class's getRootAs<Name>(ByteBuffer).
 */
public final class TableParser {
    public static Object parse(byte[] body, Class<?> type) throws Exception {
        return type.getMethod("getRootAs" + type.getSimpleName(), ByteBuffer.class)
                .invoke(null, ByteBuffer.wrap(body));
    }
}
