/*
 * Argument checks; checkToIndex allows an index equal to size, so index 5 with size 5 passes while
 * 6 throws.
 */
package reporter;

/**
 * 输入检查
 */
class Preconditions2 {
    public static final void checkToIndex(int index, int size) {
        if (index > size) {
            throw new IndexOutOfBoundsException(new StringBuilder().
                    append("toIndex (").append(index).
                    append(") is greater than size (").
                    append(size).append(").").toString());
        }
    }
}
