/*
 * Parses an HTTP body made of a flatbuffer Response that wraps a JSON string. It builds a
 * StrategyResponse from result, code, msg and logId. Only when code is 1 does it add the
 * strategies whose keys were passed to the constructor. An empty body, a decode error or bad JSON
 * each yield a Result3 holding null.
 */
package reporter;

import com.google.common.base.Optional;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FlatbufferResponseParser extends ResponseParser2<StrategyResponse> {
  private List<String> keys;

  public FlatbufferResponseParser(String... keys) {
    this.keys = ArrayJoiner.toList(keys);
  }

  @Override
  public Result3<StrategyResponse> parse(Response response) {
    byte[] bodyBytes = null;
    try {
      // A failed read leaves bodyBytes null, which parseBody turns into an empty Result3.
      bodyBytes = response.body().bytes();
    } catch (IOException e) {
      // ignored
    }
    // The fixed string "3" is passed through as the requestId argument of StrategyParser.parse.
    return parseBody(keys, bodyBytes, "3");
  }

  private Result3<StrategyResponse> parseBody(List<String> keys, byte[] body, String requestId) {
    if (body == null || body.length == 0) {
      return new Result3<>(null);
    }
    final org.lorvaria.mediation.am.flatbuffer.Response response;
    try {
      FlatBufferDecoder decoder = new FlatBufferDecoder(body, org.lorvaria.mediation.am.flatbuffer.Response.class);
      response = (org.lorvaria.mediation.am.flatbuffer.Response) decoder.decode((byte) 81);
    } catch (IOException ex) {
      return new Result3<>(null);
    }
    String dataContentJson = response.data().resultData();
    JSONObject jsonObject;
    try {
      jsonObject = new JSONObject(dataContentJson);
    } catch (JSONException e) {
      return new Result3<>(null);
    }

    // optInt returns 0 for a missing field, so an absent code also falls into the non-1 branch
    // below.
    int result = jsonObject.optInt("result");
    int code = jsonObject.optInt("code");
    String message = jsonObject.optString("msg");
    String logId = jsonObject.optString("logId");

    StrategyResponse parsedResponse = new StrategyResponse();
    parsedResponse.setResult(result);
    parsedResponse.setCode(code);
    parsedResponse.setMsg(message);
    parsedResponse.setLogId(logId);

    // For any code other than 1, the response keeps its header fields but carries no strategies.
    if (code != 1) {
      return new Result3<>(parsedResponse);
    }

    String paramRequestId = jsonObject.optString("requestId");
    JSONObject strategyDataJson = jsonObject.optJSONObject("data");

    // keys::contains keeps only the strategies named in the constructor. Empty keys or a missing
    // "data" object leave the response without strategies.
    if (strategyDataJson != null && !CollectionUtils2.isEmpty(keys)) {
      Optional<Map<String, AdStrategy>> strategyOptional =
          StrategyParser.parse(strategyDataJson.toString(), paramRequestId, requestId, keys::contains);
      if (strategyOptional.isPresent()) {
        Map<String, AdStrategy> adStrategyMap = strategyOptional.get();
        if (!adStrategyMap.isEmpty()) {
          for (Map.Entry<String, AdStrategy> entry : adStrategyMap.entrySet()) {
            parsedResponse.addStrategy(entry.getKey(), entry.getValue());
          }
        }
      }
    }
    return new Result3<>(parsedResponse);
  }
}
