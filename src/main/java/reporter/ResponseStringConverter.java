/*
 * Reads an OkHttp response body fully as UTF-8 text, passes it to the subclass's handleBody and
 * returns the same response. reverse hands a Request to convertRequest.
 */
package reporter;

import java.nio.charset.Charset;

import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSource;

public abstract class ResponseStringConverter
		implements BidirectionalConverter
{
	@Override
	public Object convert(Object value) throws Exception
	{
		return convertResponse((Response) value);
	}

	@Override
	public Object reverse(Object value) throws Exception
	{
		return convertRequest((Request) value);
	}

	public Response convertResponse(final Response response) throws Exception
	{
		// A null response still reaches handleBody, with null, and null is returned.
		if (response == null) {
			handleBody((String) null);
			return null;
		}
		Buffer buffer = null;
		BufferedSource source = response.body().source();
		try {
			source.request(Long.MAX_VALUE); // Buffer the entire body.
			buffer = source.buffer();
			// Reading from a clone leaves the source's buffered bytes unconsumed.
			String body = buffer.clone().readString(Charset.forName("UTF-8"));
			handleBody(body);
		}
		finally {
			if (buffer != null) {
				buffer.close();
			}
		}
		return response;
	}

	public abstract String handleBody(String body) throws Exception;

	public abstract Request convertRequest(Request value);
}
