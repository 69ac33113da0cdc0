/*
 * Holds an int flag. The string constructor maps four encoded constants to 1, 2, 4 and 8, and any
 * other string to -1.
 */
package reporter;

public class FieldMask {

    public final int value;

    public FieldMask(String str) {
        if (EncodedStrings.encodedValue9.equals(str)) {
            value = 1;
        } else if (EncodedStrings.encodedValue8.equals(str)) {
            value = 2;
        } else if (EncodedStrings.encodedValue6.equals(str)) {
            value = 4;
        } else if (EncodedStrings.encodedValue10.equals(str)) {
            value = 8;
        } else {
            value = -1;
        }
    }

    public FieldMask(int integer) {
        value = integer;
    }

    /**
     * This is Object's default toString, so value does not appear in the output.
     */
    public String toString() {
        return super.toString();
    }
}
