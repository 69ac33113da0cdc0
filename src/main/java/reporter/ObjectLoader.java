package reporter;

import android.content.Context;

/**
 * Reads an answer that carries no data (user/updateinfo): the server's message.
 */
public class ObjectLoader extends BaseAccountTask {

    public ObjectLoader(Context context) {
        super(context);
    }

    @Override
    public Object execute(String action) throws AccountException {
        return responseJson == null ? null : responseJson.optString("error_msg");
    }
}
