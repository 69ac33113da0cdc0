/*
 * Exposes a single shared Decision instance labelled REMOVE_PREPARED.
 */
package reporter;

public final class RemovePreparedHolder {

	public static final Object value = new Decision("REMOVE_PREPARED");

}
