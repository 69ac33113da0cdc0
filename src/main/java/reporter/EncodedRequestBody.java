/*
 * A request body that joins its values with commas at construction. When sent, it writes the bytes
 * PayloadEncoder produces from that joined string and the name, typed as application/octet-stream.
 * It is abstract, so only subclasses are instantiated.
 */
package reporter;

import java.io.IOException;

import okhttp3.MediaType;

import okio.BufferedSink;

/**
 * 以 octet-stream 写出编码后参数的请求体
 */
public abstract class EncodedRequestBody extends RequestBodyBase {

    protected String joinedValues;
    protected String name;

    public EncodedRequestBody(String name, String... value) {
        this.name = name;
        this.joinedValues = ArrayJoiner.join(",", value);
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("application/octet-stream");
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        sink.write(PayloadEncoder.encode(joinedValues, name));
    }

    @Override
    public String getSdkName() {
        return "HulkSDK";
    }
}
