/*
 * Singleton that reads the current account from AccountStore with the application context from
 * AppContextHolder.
 */
package reporter;

public final class AccountManager {
    public static final AccountManager INSTANCE = new AccountManager();

    private AccountManager() {
    }

    public final Account2 getCurrentAccount() {
        return AccountStore.getCurrentAccount(AppContextHolder.getContext());
    }
}
