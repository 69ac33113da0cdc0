/*
 * Decodes a framed, checksummed, XOR-masked payload into an object of the target type. The frame
 * is one skipped leading byte, a 4-byte length, a 4-byte checksum and then the body. The body is
 * verified with CRC32 before it is unmasked with the key, then passed to Unpacker and TableParser.
 */
package reporter;

import android.util.Log;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.zip.CRC32;

public class FlatBufferDecoder {

  private byte[]      data;
  private InputStream stream;
  private Class<?>    targetType;

  public FlatBufferDecoder(byte[] data, Class<?> targetType) {
    this.data = data;
    this.targetType = targetType;
  }

  public Object decode(byte key) throws IOException {
    int length = 0;
    int checksum = 0;
    byte[] body = null;
    // Stream form: the header is read with DataInputStream, so length and checksum are big-endian
    // ints.
    if (stream != null) {
      DataInputStream inputStream = new DataInputStream(stream);
      inputStream.readByte();
      length = inputStream.readInt();
      checksum = inputStream.readInt();
      body = new byte[length];
      inputStream.readFully(body);
    }
    // Runs after the stream branch, so a set data array takes precedence; the body is everything
    // from byte 9, e.g. a 25-byte array gives a 16-byte body.
    if (data != null) {
      ByteUtils.toInt(Arrays.copyOfRange(data, 1, 5));
      checksum = ByteUtils.toInt(Arrays.copyOfRange(data, 5, 9));
      body = Arrays.copyOfRange(data, 9, data.length);
    }
    CRC32 crc32 = new CRC32();
    crc32.update(body);
    // The CRC is computed on the still-masked body; casting its unsigned 32-bit value to int gives
    // the same bit pattern as the stored signed checksum, e.g. 0xFFFFFFFF compares equal to -1. A
    // mismatch returns null.
    if (checksum != (int) crc32.getValue()) {
      return null;
    } else {
      for (int i = 0; i < body.length; i++) {
        body[i] = (byte) (body[i] ^ key);
      }
    }
    body = Unpacker.unpack(body);
    try {
      return TableParser.parse(body, targetType);
    } catch (Exception e) {
      Log.e("parse flatbuffers error", String.valueOf(e.getLocalizedMessage()));
    }
    // Reached only when parsing throws, in which case the caller gets the unpacked bytes instead
    // of a parsed object.
    return body;
  }
}
