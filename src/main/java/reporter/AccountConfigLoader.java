/*
 * Account task whose loadObject hook forwards the key to loadConfig, so whatever the base task
 * receives comes from that method.
 */
package reporter;

import android.content.Context;

public class AccountConfigLoader extends BaseAccountTask {
  public AccountConfigLoader(Context context) {
    super(context);
  }

  @Override
  public Object loadObject(String key) throws AccountException {
    return loadConfig(key);
  }

  // 始终返回 null
  public AppConfig2 loadConfig(String fld) throws AccountException {
    AppConfig2 result = null;
    return result;
  }
}
