package reporter;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat sign-in: asks the WeChat app for an authorization code (SendAuth) and signs in with it
 * at the account server (login type 9). WeChat answers through WXEntryActivity.
 */
public class WechatHelper {
    private static final int LOGIN_TYPE = 9;

    /** The helper whose request WeChat is answering. */
    private static WechatHelper pending;

    private final Activity activity;
    private final IWXAPI api;
    private LoginCallback callback;
    private String state;

    public WechatHelper(Activity activity) {
        this.activity = activity;
        String appId = StringStore.INSTANCE.getAppId();
        this.api = WXAPIFactory.createWXAPI(activity, appId, true);
        this.api.registerApp(appId);
    }

    public void setCallback(LoginCallback callback) {
        this.callback = callback;
    }

    /**
     * Sends the authorization request; without the WeChat app, or when WeChat refuses the
     * request, the callback hears onFailed.
     */
    public void login() {
        if (!api.isWXAppInstalled()) {
            fail(-1, "wechat not installed");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = CommonParams.randomNonce(16);
        state = req.state;
        pending = this;
        if (!api.sendReq(req)) {
            pending = null;
            fail(-1, "wechat request failed");
        }
    }

    private void fail(int code, String message) {
        if (callback != null) {
            callback.onFailed(code, message);
        }
    }

    /**
     * WeChat's answer: a code signs in, a cancel (-2) is passed on, anything else fails.
     */
    static void onAuthResult(BaseResp resp) {
        WechatHelper helper = pending;
        pending = null;
        if (helper == null || helper.callback == null || resp == null) {
            return;
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_OK && resp instanceof SendAuth.Resp) {
            if (helper.state == null || !helper.state.equals(((SendAuth.Resp) resp).state)) {
                helper.fail(-1, "wechat state mismatch");
                return;
            }
            helper.callback.onProgress(LOGIN_TYPE);
            Bundle bundle = new Bundle();
            bundle.putString("code", ((SendAuth.Resp) resp).code);
            try {
                LoginHandler.Factory.create(helper.activity, LOGIN_TYPE).handle(bundle, helper.callback);
            } catch (LoginException e) {
                helper.fail(-1, e.getMessage());
            }
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            helper.callback.onCancel(LOGIN_TYPE);
        } else {
            helper.fail(resp.errCode, resp.errStr);
        }
    }

    public void release() {
        if (pending == this) {
            pending = null;
        }
        callback = null;
        api.detach();
    }
}
