/*
 * Picks a compression codec by encoding name and delegates encode and decode to it. A lazily
 * created shared instance holds the first encoding requested; with no encoding or an unsupported
 * one, both operations return null instead of data.
 */
package reporter;

import android.text.TextUtils;

public class ContentEncoder {
    // encoding type 
    private String encoding;

    // encoding instance
    Codec codec;
    
    private static ContentEncoder instance;

    public static interface Codec {
        byte[] encode(byte[] message);

        byte[] decode(byte[] message);
    }

    public ContentEncoder() {
    }

    private ContentEncoder(String encoding) {
        if (!TextUtils.isEmpty(encoding)) {
            this.encoding = encoding.trim();
            // The name is trimmed and compared case-insensitively, so " GZIP " selects
            // GzipCompressor; any other name leaves codec null.
            if ("deflate".equalsIgnoreCase(this.encoding)) {
                codec = new DeflateCompressor();                
            }else if ("gzip".equalsIgnoreCase(this.encoding)) {
                codec = new GzipCompressor();
            }
        }        
    }

    /**
     * Only the first call's argument counts: getInstance("gzip") then getInstance("deflate") both
     * return the gzip encoder.
     */
    public static final ContentEncoder getInstance(String encoding) {
        if (instance == null) {
            instance = new ContentEncoder(encoding);
        }
        return instance;
    }

    /**
     * Returns null when no supported encoding was set.
     */
    public byte[] encode(byte[] message) {
        if (TextUtils.isEmpty(encoding) || codec == null) {
            return null;
        }
        return codec.encode(message);
    }

    /**
     * Same rule as encode: null when no supported codec was chosen.
     */
    public byte[] decode(byte[] message) {
        if (TextUtils.isEmpty(encoding) || codec == null) {
            return null;
        }
        return codec.decode(message);
    }    
    
    public static String getSupportedEncodings(){
        return "gzip,deflate";
    }
}
