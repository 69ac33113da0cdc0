package reporter;

/**
 * CharSequence helpers.
 */
public final class CharSequences {
    private CharSequences() {
    }

    /**
     * The sequence without leading and trailing whitespace (Character.isWhitespace).
     */
    public static CharSequence trim(CharSequence text) {
        int start = 0;
        int end = text.length() - 1;
        boolean startFound = false;
        while (start <= end) {
            boolean white = Character.isWhitespace(text.charAt(startFound ? end : start));
            if (!startFound) {
                if (!white) {
                    startFound = true;
                } else {
                    start++;
                }
            } else if (!white) {
                break;
            } else {
                end--;
            }
        }
        return text.subSequence(start, end + 1);
    }
}
