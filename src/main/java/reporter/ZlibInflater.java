/*
 * Decompresses a raw DEFLATE byte array fully in memory and returns the result. Corrupt or
 * truncated input comes back as an IllegalStateException that wraps the IOException.
 */
package reporter;

import com.google.common.io.ByteStreams;
import com.google.common.io.Closeables;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

/**
 * raw deflate 解压实现
 */
public class ZlibInflater {

    /**
     * 解压
     *
     * @param data 解压内容
     * @return 解压数据
     */
    public static byte[] inflate(byte[] data) {
        // 创建解压流，nowrap 为 true 表示数据不带 zlib 头和校验
        Inflater inflater = new Inflater(true);
        InflaterInputStream iis = new InflaterInputStream(new ByteArrayInputStream(data),
                inflater);

        // 2048 bytes is only the starting capacity. The buffer grows to hold the full output.
        ByteArrayOutputStream bos = new ByteArrayOutputStream(2048);
        try {
            ByteStreams.copy(iis, bos);
            return bos.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } finally {
            Closeables.closeQuietly(iis);
            // A caller-supplied Inflater isn't ended when the stream closes, so end is called here
            // to free its native zlib memory.
            inflater.end();
        }
    }
}
