/*
 * Pairs a one-byte tag with a payload array, stored as given without copying.
 */
package reporter;

public class TaggedBytes {
	public final byte tag;
	public final byte[] payload;

	public TaggedBytes(byte tag, byte[] payload) {
		this.tag = tag;
		this.payload = payload;
	}

	@Override
	public String toString() {

		return "";
	}
}
