/*
 * Turns an HTTP response into a Boolean ParseResult by reporting the status code to the listener,
 * checking a framed body, then decoding the payload. The frame check covers the marker byte, the
 * declared length and a CRC32. The payload passes through DecodingInputStream into a
 * ReportResponse, and code 0 means true. A bad frame, a checksum mismatch or an IOException leaves
 * the result at its -3 value.
 */
package reporter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.zip.CRC32;

import okhttp3.Response;

import okio.BufferedSource;

public class BooleanResponseParser extends ResponseParser<Boolean> {
    private final ResponseCodeListener listener;

    BooleanResponseParser(ResponseCodeListener listener) {
        this.listener = listener;
    }

    @Override
    public ParseResult<Boolean> parse(Response response) {
        int httpCode = response.code();
        // The listener hears the code before the body is read, so it is told even when parsing
        // fails.
        listener.onResponseCode(httpCode);
        // Built with -3 and the HTTP code; returned unchanged on every early exit and on
        // IOException.
        ParseResult<Boolean> responseBody = new ParseResult<>(-3, httpCode);
        BufferedSource buffer = response.body().source();
        try {
            // Frame: marker byte 7, payload length, CRC32 of the payload, payload
            byte header = buffer.readByte();
            if (header != 0x07) {
                return responseBody;
            }
            final int dataSize = buffer.readInt();
            // The four bytes are read big-endian and masked to an unsigned long to match
            // CRC32.getValue, which is never negative; unmasked, a checksum such as 0x80000000
            // would turn negative and never match.
            long dataCrc = buffer.readByteString(4).asByteBuffer().getInt() & 0xFFFFFFFFL;
            // Reads everything left in the source, so trailing bytes count: a declared size of 10
            // with 12 bytes remaining is rejected.
            final byte[] data = buffer.readByteString().toByteArray();
            final int dataLength = data.length;
            if (dataLength != dataSize) {
                return responseBody;
            }
            final CRC32 crc32 = new CRC32();
            crc32.update(data);
            if (crc32.getValue() != dataCrc) {
                return responseBody;
            }

            final ParseResult<Boolean> booleanResult = parseBytes(data);
            responseBody = booleanResult;
            // parseBytes builds its result without the HTTP code, so the status is set here, on
            // its -3 result too.
            responseBody.status = httpCode;
        } catch (IOException e) {
            // ignored
        } finally {
            IoUtils.closeQuietly((OutputStream) null);
            IoUtils.closeQuietly(buffer);
        }
        return responseBody;
    }

    /**
     * Reads the decoded payload fully before parsing, and turns any exception into a result built
     * with -3.
     */
    private ParseResult<Boolean> parseBytes(byte[] data) {
        final ByteArrayInputStream bais = new ByteArrayInputStream(data);
        final DecodingInputStream ddis = new DecodingInputStream(bais, (byte) 126);
        try {
            final ReportResponse reportResponse = ReportResponse.parse(ByteBuffer.wrap(IoUtils.readFully(ddis)));
            final Boolean success = reportResponse.getCode() == 0;
            return new ParseResult<>(success);
        } catch (Exception e) {
            // ignored
        } finally {
            // Runs on both the success and exception paths.
            IoUtils.closeQuietly(ddis);
        }
        return new ParseResult<>(-3);
    }
}
