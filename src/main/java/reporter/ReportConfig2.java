/*
 * Holds report settings returned by a server and maps them to a status code.
 */
package reporter;

public class ReportConfig2 extends ResultState {

	public String appKey;
	public String version;
	public String enabled;
	public String appName;
	public String packageName;
	public String deviceId;
	public String channelId;
	public String reportUrl;
	public String extraInfo = "";
	
	/**
	 * Success with a non-empty package name gives 1; a failure whose text is APPKEY_ERROR gives 3;
	 * anything else gives 2.
	 */
	public int getStatus() {
		if (success) {
			if (!TextChecks.isEmpty(packageName)) {
				return 1;
			}
			return 2;
		} else {
			if ("APPKEY_ERROR".equals(text)) {
				return 3;
			}
			return 2;
		}
	}
	
	public String getVersionOrZero() {
		return version == null ? "0" : version;
	}
	
	public boolean isEnabled() {
		// Only the exact string "1" counts as enabled; null gives false.
		return "1".equals(enabled);
	}
}
