/*
 * Validates an offset and count pair against a length.
 */
package reporter;

public class RangeChecks {

  /**
   * 校验{offset, count}是否在length范围内<br>
   * Throws ArrayIndexOutOfBoundsException otherwise.
   */
  public static void checkOffsetAndCount(int length, int offset, int count) {
    // OR-ing offset and count is negative if either one is. Comparing length - offset with count
    // avoids overflow in offset + count. With length 10 and offset 4, count 6 passes and count 7
    // throws.
    if ((offset | count) < 0 || offset > length || length - offset < count) {
        throw new ArrayIndexOutOfBoundsException(offset);
    }
  }
}
