/*
 * Packs a header string and a body into a length-prefixed byte payload and unpacks it again,
 * optionally gzip-compressing and encrypting the body. Each instance makes a random 24-character
 * session key at construction. When encrypted, encrypt AES-encrypts the body with that key and
 * adds the key, RSA-encrypted with CryptoKeys.publicKey, as its own chunk; decrypt AES-decrypts
 * with the same instance's key. pack and parseLength share the five-digit decimal length format
 * produced by lengthPrefix.
 */
package reporter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Locale;

public final class SecureEnvelope {
    public boolean encrypted;
    public String sessionKey;

    public SecureEnvelope(boolean encrypted) {
        this.encrypted = encrypted;
        // decrypt uses this field, so a reply has to be decoded by the same instance that encoded
        // the request.
        this.sessionKey = RandomStrings.randomString(24);
    }

    public static byte[] aesDecrypt(String key, byte[] data, String iv) { return CipherUtils.decrypt(key, data, iv); }
    public static byte[] aesEncrypt(String key, byte[] data, String iv) { return CipherUtils.encrypt(key, data, iv); }

    // Payload layout: five-digit header length, header, five-digit body length, body.
    public final PlainRecord decrypt(BinaryResult result, String iv) {
        String fieldsParam = null;
        String rawData = null;
        ByteArrayInputStream stream = null;
        try {
            stream = new ByteArrayInputStream(result.getPayload());
            byte[] lenBuf = new byte[5];
            byte[] headerData;
            stream.read(lenBuf);
            // The first five bytes are read as decimal text, so "00012" gives a 12-byte header;
            // non-digit bytes make parseInt throw, which lands in the catch.
            headerData = new byte[parseLength(new String(lenBuf))];
            stream.read(headerData);

            fieldsParam = new String(headerData);
            byte[] encryptedData = null;
            byte[] dataLenBuf = new byte[5];
            stream.read(dataLenBuf);
            int dataLen = parseLength(new String(dataLenBuf));
            // A body length of 0 leaves rawData null, giving a record with only the header.
            if (dataLen > 0) {
                encryptedData = new byte[dataLen];
                stream.read(encryptedData);
                // The steps run in the reverse order of encrypt: AES decryption first, then gunzip
                // when the result is flagged compressed.
                if (this.encrypted) {
                    encryptedData = aesDecrypt(this.sessionKey, encryptedData, iv);
                }
                if (result.isCompressed()) {
                    encryptedData = GzipCodec.decompress(encryptedData);
                }
                rawData = new String(encryptedData);
            }
        } catch (Exception e) {
            // On any failure the body is dropped, but a header that was already read is kept.
            ErrorReporter.report(e);
            rawData = null;
        } finally {
            if (stream != null) {
                try { stream.close(); } catch (Exception e) { }
            }
        }
        // Returns null only when neither the header nor the body was recovered.
        if (fieldsParam == null && rawData == null) {
            return null;
        }
        return new PlainRecord(fieldsParam, rawData);
    }

    public final BinaryResult encrypt(PlainRecord params, boolean isCompress, String iv) {
        if (params == null) return null;

        byte[] fieldBytes = params.getHeader().getBytes();

        byte[] dataBytes = params.getBody().getBytes();
        boolean compressed = false;
        // If gzip fails, the raw body is sent and the compressed flag stays false, so the receiver
        // does not decompress it.
        if (isCompress) {
            try {
                dataBytes = GzipCodec.compress(dataBytes);
                compressed = true;
            } catch (Exception e) {
                compressed = false;
            }
        }

        byte[] payload;
        if (this.encrypted) {
            byte[] rsaData = rsaEncrypt(this.sessionKey, CryptoKeys.publicKey);
            byte[] aesData = aesEncrypt(this.sessionKey, dataBytes, iv);
            // The encrypted layout has three chunks (header, RSA-encrypted session key, AES body);
            // the plain layout has two.
            payload = pack(fieldBytes, rsaData, aesData);
        } else {
            payload = pack(fieldBytes, dataBytes);
        }
        return new BinaryResult(compressed, payload);
    }

    public static byte[] rsaEncrypt(String data, String key) { return RsaCipher.encrypt(data, key); }

    // Writes each chunk preceded by its length as five decimal digits.
    public static byte[] pack(byte[]... chunks) {
        byte[] array = null;
        if (chunks == null || chunks.length == 0) {
            return null;
        }
        ByteArrayOutputStream byteArrayOutputStream = null;
        DataOutputStream dataOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            dataOutputStream = new DataOutputStream(byteArrayOutputStream);
            for (byte[] chunk : chunks) {
                // A length above 99999 cannot fit the prefix, and a null chunk fails on .length;
                // both exceptions are caught below and reported, so pack returns null instead of
                // throwing.
                if (chunk.length > 99999) {
                    throw new IllegalArgumentException("Chunk length exceeds five-digit prefix");
                }
                // For example, pack("ab".getBytes(), "xyz".getBytes()) yields the bytes of
                // "00002ab00003xyz".
                String lengthPrefix = lengthPrefix(chunk.length);
                dataOutputStream.write(lengthPrefix.getBytes());
                dataOutputStream.write(chunk);
            }
            dataOutputStream.flush();
            array = byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            ErrorReporter.report(e);
        } finally {
            if (byteArrayOutputStream != null) {
                try { byteArrayOutputStream.close(); } catch (Exception e) { }
            }
            if (dataOutputStream != null) {
                try { dataOutputStream.close(); } catch (Exception e) { }
            }
        }
        return array;
    }

    public static String lengthPrefix(int length) {
        // Zero-pads to five digits using Locale.US, so the digits stay ASCII whatever the device
        // locale; 42 becomes "00042".
        return String.format(Locale.US, "%05d", new Object[]{length});
    }

    public static int parseLength(String s) {
        return Integer.parseInt(s);
    }
}
