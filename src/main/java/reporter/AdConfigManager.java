/*
 * Drives account login for ad configuration through a singleton whose state sits in static fields,
 * so all callers share one listener and one in-flight flag. fetchConfig starts a login through
 * AccountStore only when nobody is logged in and no request is pending, then reports the outcome
 * to the ConfigListener. getConfig, getToken and isConfigValid read the stored account and turn
 * failures into null or false. login runs a start-login flow and forwards each stage to a
 * LoginStateCallback.
 */
package reporter;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AdConfigManager {
    public static final AdConfigManager INSTANCE = new AdConfigManager();

    private AdConfigManager() {
    }


    /**
     * Read when a request finishes, not when it starts, so a listener set after fetchConfig but
     * before the callback still gets the result; null drops outcomes.
     */
    private static ConfigListener listener;
    /**
     * Set before a login request starts and cleared in the onSuccess or onError callback, or when
     * the request throws.
     */
    private static final AtomicBoolean initializing = new AtomicBoolean(false);
    private static boolean enabled = false;

    public final void setEnabled(boolean b) {
        enabled = b;
    }

    public final AtomicBoolean getInitializing() {
        return initializing;
    }

    public final void fetchConfig() {
        final boolean fetchedValidConfig = AccountStore.isLoggedIn(AppContextHolder.getContext());
        if (fetchedValidConfig) {
            return;
        } else {
            // Only the caller that flips the flag from false to true goes on; a call made while a
            // request is pending returns without starting another or notifying anyone.
            if (!initializing.compareAndSet(false, true)) {
                return;
            }
            try {
                AccountStore.requestLogin(AppContextHolder.getContext(), new LoginCallback() {
                    @Override
                    public void onProgress(int i) {
                    }

                    @Override
                    public void onRetry(int i) {
                    }

                    @Override
                    public void onSuccess(Account2 account) {
                        ConfigListener configListener = AdConfigManager.INSTANCE.getListener();
                        if (configListener != null) {
                            configListener.onSuccess();
                        }
                        // Cleared only after the listener runs, so a fetchConfig call made from
                        // inside onSuccess still sees the flag set and returns early.
                        AdConfigManager.INSTANCE.getInitializing().set(false);
                    }

                    @Override
                    public void onError(int i, String s) {
                        ConfigListener configListener = AdConfigManager.INSTANCE.getListener();
                        if (configListener != null) {
                            configListener.onFailed();
                        }
                        AdConfigManager.INSTANCE.getInitializing().set(false);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            } catch (Exception exception) {
                // Reset before notifying, so a listener reacting to onFailed can start a new
                // fetchConfig.
                initializing.set(false);
                ConfigListener configListener = listener;
                if (configListener != null) {
                    configListener.onFailed();
                }
            }
        }
    }

    public final boolean isConfigValid() {
        try {
            Account2 account = AccountStore.getAccount(AppContextHolder.getContext());
            return account != null && !account.isValid();
        } catch (final Exception ignored) {
        } catch (final AssertionError ignored) {
        }
        return false;
    }

    /**
     * Any exception from AccountStore becomes null, so callers cannot tell a failure from having
     * no account.
     */
    public final Account2 getConfig() {
        try {
            return AccountStore.getAccount(AppContextHolder.getContext());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns null for a missing context, a thrown exception or no stored account; in the last
     * case it also fires a login request with no callback, so the caller gets nothing now and must
     * ask again later.
     */
    public final String getToken() {
        if (AppContextHolder.getContext() == null) {
            return null;
        } else {
            try {
                Account2 account = AccountStore.getAccount(AppContextHolder.getContext());
                if (account == null) {
                    AccountStore.requestLogin(AppContextHolder.getContext(), null);
                    return null;
                }
                return account.token;
            } catch (Exception exception) {
                return null;
            }
        }
    }

    /**
     * A null context returns without touching the callback, so no stage is reported; only the
     * application context is handed to AccountStore.
     */
    public final void login(final Context context, final LoginStateCallback callback) {
        if (context == null) {
            return;
        }
        AccountStore.startLogin(context.getApplicationContext(), new LoginListener<String>() {
            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onSuccess(String t) {
                // An account request is fired with empty callbacks and callback.onSuccess runs at
                // once without waiting for it, so the caller may hear of success before the
                // request finishes.
                AccountStore.requestLogin(context.getApplicationContext(), new LoginCallback() {
                    @Override
                    public void onProgress(int i) {
                    }

                    @Override
                    public void onRetry(int i) {
                    }

                    @Override
                    public void onSuccess(Account2 account) {
                    }

                    @Override
                    public void onError(int i, String s) {
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                if (callback != null) {
                    callback.onSuccess(t);
                }
            }

            @Override
            public void onFailed() {
                // A failed start is reported as onStop, while an error with code and message goes
                // to onError.
                if (callback != null) {
                    callback.onStop();
                }
            }

            @Override
            public void onError(int i, String s) {
                if (callback != null) {
                    callback.onError(i, s);
                }
            }
        });
    }

    public final void setListener(ConfigListener configListener) {
        listener = configListener;
    }

    public final ConfigListener getListener() {
        return listener;
    }

    public interface ConfigListener {
        void onSuccess();

        void onFailed();
    }
}
