/*
 * Adapts GzipCodec's static compress and decompress to the ContentEncoder.Codec interface, turning
 * each checked IOException into a null result, so callers must null-check what encode and decode
 * return.
 */
package reporter;

import java.io.IOException;

/**
 * The "gzip" content encoding, through GzipCodec. A failure gives null.
 */
public class GzipCompressor implements ContentEncoder.Codec {
    @Override
    public byte[] encode(byte[] message) {
        try {
            return GzipCodec.compress(message);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public byte[] decode(byte[] message) {
        try {
            return GzipCodec.decompress(message);
        } catch (IOException e) {
            return null;
        }
    }
}
