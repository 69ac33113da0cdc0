/*
 * Read-only reporting settings: toggles, retries, slot type, timings, endpoint and request
 * timeout.
 */
package reporter;

public interface ReportConfig {
	boolean isLoggingEnabled();
	boolean isEnabled();
	int getRetryCount();
	AdSlotTypes getSlotType();
	long getMaxAgeMillis();
	long getIntervalMillis();
	boolean isDebug();
	String getEndpoint();
	int getTimeoutSeconds();
}
