package reporter;

import android.content.Context;
import android.text.TextUtils;

public class AdInfoUtils {
	public static String getAccountId(Context context) {
		return getAccountId(AccountStore.get(context));
	}

	public static String getPayload(Account2 adInfo) {
		// The getters return a value only for status 1.
		if (adInfo == null || adInfo.status != 1) {
			return null;
		}
		return adInfo.payload;
	}

	/**
	 * Unlike the getters, this ignores status and needs type 4 with a non-empty URL.
	 */
	public static boolean hasDownloadUrl(Account2 adInfo) {
		if (adInfo == null) {
			return false;
		}
		if (adInfo.type !=  4) {
			return false;
		}
		return !TextUtils.isEmpty(adInfo.downloadUrl);
	}

	public static String getAccountId(Account2 adInfo) {
		if (adInfo == null || adInfo.status != 1) {
			return null;
		}
		return adInfo.accountId;
	}

	/**
	 * The server's key the account's requests are signed with; like the getters, only for status 1.
	 */
	public static String getPosId(Account2 adInfo) {
		if (adInfo == null || adInfo.status != 1) {
			return null;
		}
		return adInfo.serverCert;
	}

	/**
	 * The key this device last got from the server (kept with the stored account), or null.
	 */
	public static String getDeviceKey(Context context) {
		Account2 account = AccountStore.getCurrentAccount(context);
		return account == null ? null : account.serverCert;
	}

	public static String getDownloadUrl(Account2 adInfo) {
		if (adInfo == null || adInfo.status != 1) {
			return null;
		}
		return adInfo.downloadUrl;
	}
}
