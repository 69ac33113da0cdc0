/*
 * Runs a Facebook login from an activity and hands the resulting access token to
 * UserProfileManager to bind an account. login stores the listener and reuses a valid cached token
 * if there is one; otherwise it logs out and starts a read-permission login, whose success
 * callback binds the new token. The host activity must forward its results through
 * onActivityResult or the SDK callback never fires. Cancel and error outcomes go straight to the
 * listener, errors with code -100.
 */
package reporter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

public class FacebookLoginHelper {

  private Activity activity;

  private CallbackManager callbackManager;
  private LoginManager loginManager;

  private LoginHandler loginHandler;

  private LoginCallback callback;

  private LoginListener<UserProfile> listener;

  private int mode;

  public FacebookLoginHelper(Activity host) {
    this.activity = host;
    callbackManager = CallbackManager.Factory.create();
    loginManager = LoginManager.getInstance();
    loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
      @Override
      public void onSuccess(LoginResult result) {
        // A fresh Facebook login goes on like a stored token.
        loginWithToken(result.getAccessToken().getToken());
      }

      @Override
      public void onCancel() {
        if (listener != null) {
          listener.onCancel();
        }
      }

      @Override
      public void onError(FacebookException error) {
        if (listener != null) {
          listener.onFailure(-100, error.getMessage());
        }
      }
    });
  }

  /**
   * Must be called from the host activity's onActivityResult so CallbackManager can route the
   * login result to the registered callback.
   */
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    callbackManager.onActivityResult(requestCode, resultCode, data);
  }

  public void login(LoginListener<UserProfile> loginListener) {
    this.listener = loginListener;
    // Mode 1025 routes a valid cached token to loginWithToken in doLogin.
    mode = 1025;
    doLogin();
  }

  private void doLogin() {
    AccessToken accessToken = AccessToken.getCurrentAccessToken();
    if (accessToken != null) {
      String token = accessToken.getToken();
      // A stored token is reused only when it is non-empty and not expired. Otherwise the session
      // is logged out first.
      boolean includeAccessToken = !accessToken.isExpired();
      // 如果整个 token 不是空的，并且 includeAccessToken 可用，则表明登录没有失效
      if (!TextUtils.isEmpty(token) && includeAccessToken) {
        // Mode 1024 sends the token to loginWithCode; any other mode returns without logging in.
        if (mode == 1024) {
          loginWithCode(token);
        } else if (mode == 1025) {
          loginWithToken(token);
        }
        return;
      } else {
        // 首先退出登录
        loginManager.logOut();
      }
    }
    // Reached with no cached token or after logging out; requests the public_profile and email
    // read permissions.
    loginManager.logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
  }

  /**
   * The token goes in a Bundle under "code" to a handler created with type 3; a LoginException is
   * only printed, so the listener hears nothing.
   */
  private void loginWithCode(String code) {
    try {
      loginHandler = LoginHandler.Companion.create(activity, 3);
      Bundle bundle = new Bundle();
      bundle.putString("code", code);
      loginHandler.login(bundle, callback);
    } catch (LoginException e) {
      e.printStackTrace();
    }
  }

  /**
   * Binds account type 3 with the token, passing the stored listener along.
   */
  private void loginWithToken(String accessToken) {
    UserProfileManager manager = new UserProfileManager(activity);
    manager.bindAccount(3, accessToken, null, null, null, null, null, listener);
  }

}
