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

	public static String getDownloadUrl(Account2 adInfo) {
		if (adInfo == null || adInfo.status != 1) {
			return null;
		}
		return adInfo.downloadUrl;
	}
}
