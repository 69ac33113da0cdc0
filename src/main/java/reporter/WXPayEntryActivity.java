/*
 * Receives pay results through the WeChat OpenSDK, with this activity as the event handler.
 * onCreate builds the API with the app id from StringStore and hands it the launching intent, and
 * onNewIntent does the same for later intents. The SDK then calls onResp. onResp reports pay
 * responses to the listener held in ListenerHolder and then always finishes the activity.
 */
package reporter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "BaseWXPayEntryActivity";
    public static final Companion Companion = new Companion((ConstructorMarker) null);
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI wxApi = WXAPIFactory.createWXAPI((Context) this, StringStore.INSTANCE.getAppId(), false);
        this.api = wxApi;
        if (wxApi != null) {
            try {
                wxApi.handleIntent(this.getIntent(), (IWXAPIEventHandler) this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent keeps getIntent in step with the newest intent before that intent is handed to
        // the API.
        super.onNewIntent(intent);

        try {
            this.setIntent(intent);
            IWXAPI wxApi = this.api;
            if (wxApi != null) {
                wxApi.handleIntent(intent, (IWXAPIEventHandler) this);
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onResp(BaseResp resp) {
        // type 5: pay response
        boolean isPayResponse = resp != null && resp.getType() == 5;
        if (isPayResponse) {
            // errCode 0 calls onSuccess, -2 (the SDK's user-cancel code) calls onPause, and any
            // other code calls onStop. If no listener is held, the call is skipped.
            if (resp.errCode == 0) {
                ListenerCallbacks callbacks = ListenerHolder.Instance.get();
                if (callbacks != null) {
                    callbacks.onSuccess();
                }
            } else if (resp.errCode == -2) {
                ListenerCallbacks callbacks = ListenerHolder.Instance.get();
                if (callbacks != null) {
                    callbacks.onPause();
                }
            } else {
                ListenerCallbacks callbacks = ListenerHolder.Instance.get();
                if (callbacks != null) {
                    callbacks.onStop();
                }
            }
        }

        // This runs for every response, pay or not, so the activity closes after any response.
        this.finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }


    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker constructorMarker) {
            this();
        }
    }
}
