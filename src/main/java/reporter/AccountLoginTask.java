/*
 * Turns a login response into an Account2 and announces the outcome. execute delegates to login,
 * which parses the inherited responseBody with the configured custom params and the loginType
 * fixed at construction. It then copies certificates from ClientConfig onto the account and sends
 * a register or login broadcast depending on isNewUser.
 */
package reporter;

import android.content.Context;
import android.text.TextUtils;

public class AccountLoginTask extends BaseAccountTask {
    int loginType;

    public AccountLoginTask(Context context, int loginType) {
        super(context);
        this.loginType = loginType;
    }

    @Override
    public Object execute(String action) throws AccountException {
        return login(action);
    }

    public Account2 login(String action) throws AccountException {
        Account2 account = AccountStore.parseAccount(this.context, this.responseBody, ClientConfig.getInstance().getCustomParams(), this.loginType);
        String clientCert = ClientConfig.getInstance().getClientCert();
        String serverCert = ClientConfig.getInstance().getServerCert();
        // Only a parse result for which hasDownloadUrl holds is returned; anything else ends in
        // AccountException -4115.
        if (AdInfoUtils.hasDownloadUrl(account)) {
            // clientCert is copied only when non-empty, so otherwise the parsed value stays.
            if (!TextUtils.isEmpty(clientCert)) {
                account.clientCert = clientCert;
            }
            // serverCert is always overwritten, falling back to the stored current account's value
            // when the config has none.
            if (serverCert == null) {
                Account2 source = AccountStore.getCurrentAccount(this.context);
                serverCert = source != null ? source.serverCert : null;
            }
            account.serverCert = serverCert;
            if (ClientConfig.getInstance().isNewUser()) {
                AccountBroadcaster.send(this.context, "org.njord.account.action.REGISTER");
            } else {
                AccountBroadcaster.send(this.context, "org.njord.account.action.LOGIN");
            }
            return account;
        }
        throw new AccountException(-4115, "error parse account");
    }
}
