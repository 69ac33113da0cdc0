/*
 * Holds a length of time in milliseconds, where the no-argument form means zero.
 */
package reporter;

public class Duration {
	public Duration() {
		this(0);
	}

	public Duration(long millis) {
		this.millis = millis;
	}

	private long millis;

}
