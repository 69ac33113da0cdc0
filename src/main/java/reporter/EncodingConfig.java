package reporter;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The charset of the weather query (key bytes, plain text and Base64 text).
 */
public final class EncodingConfig {
    public static final Charset charset = StandardCharsets.UTF_8;

    private EncodingConfig() {
    }
}
