/*
 * Receives each WeChat callback intent, lets the WeChat API object dispatch it to onReq or onResp,
 * and passes any response to WechatHelper.onAuthResult before closing. Both onCreate and
 * onNewIntent dispatch, so a reused activity still handles a later intent. A dispatch that throws
 * only closes the screen, and incoming requests are ignored.
 */
package reporter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Receives WeChat's sign-in answers and hands them to WechatHelper; closes after each.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same app id from StringStore that WechatHelper registers, so answers meant for
        // this app are accepted.
        api = WXAPIFactory.createWXAPI(this, StringStore.INSTANCE.getAppId(), false);
        try {
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent, so later reads do not see the
        // stale launch intent.
        setIntent(intent);
        try {
            api.handleIntent(intent, this);
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        WechatHelper.onAuthResult(resp);
        // Finishing after every response leaves no empty screen on top once WeChat returns.
        finish();
    }
}
