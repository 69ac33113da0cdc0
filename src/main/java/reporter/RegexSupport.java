/*
 * Bridges java.util.regex results to Kotlin regex types. Each public method forwards to a private
 * one: combineFlags ORs the values of RegexOption items into one int, findMatch and matchEntire
 * run the Matcher and wrap it together with the input text in a RegexMatchImpl on success or
 * return null on failure, and the two range methods turn start and end positions into an IntRange
 * through Interpolation.create. No state is kept between calls.
 */
package reporter;

import java.util.regex.MatchResult;
import java.util.regex.Matcher;

import kotlin.ranges.IntRange;
import kotlin.text.RegexOption;

public final class RegexSupport {
    public static final int combineFlags(Iterable $this$combineFlags) {
        return combineBitFlags($this$combineFlags);
    }

    public static final kotlin.text.MatchResult findMatch(Matcher $this$findMatch, int startIndex, CharSequence sampleText) {
        return findFrom($this$findMatch, startIndex, sampleText);
    }

    public static final kotlin.text.MatchResult matchEntire(Matcher $this$matchEntire, CharSequence sampleText) {
        return matchWhole($this$matchEntire, sampleText);
    }

    public static final IntRange rangeOf(MatchResult $this$rangeOfMatch) {
        return rangeOfMatch($this$rangeOfMatch);
    }

    public static final IntRange rangeOfGroup(MatchResult $this$rangeOfGroupIndex, int group) {
        return rangeOfGroupIndex($this$rangeOfGroupIndex, group);
    }

    private static final int combineBitFlags(Iterable<? extends RegexOption> iterable) {
        // An empty iterable yields 0; options with values 2 and 8 combine to 10, and repeated
        // options do not change the result.
        int result = 0;
        for (Object element$iv : iterable) {
            result |= ((RegexOption) element$iv).getValue();
        }
        return result;
    }

    private static final kotlin.text.MatchResult findFrom(Matcher $this$findFrom, int startIndex, CharSequence sampleText) {
        kotlin.text.MatchResult regexMatch;
        // find(int) resets the matcher and searches from startIndex, throwing
        // IndexOutOfBoundsException if the index is negative or past the input length.
        if (!$this$findFrom.find(startIndex)) {
            return null;
        }
        Matcher matcher = $this$findFrom;
        // The matcher itself is wrapped, holding the state of this successful match.
        regexMatch = new RegexMatchImpl(matcher, sampleText);
        return regexMatch;
    }

    private static final kotlin.text.MatchResult matchWhole(Matcher $this$matchWhole, CharSequence sampleText) {
        kotlin.text.MatchResult regexMatch;
        // matches() succeeds only when the pattern covers the whole input region, not just a
        // prefix or a part.
        if (!$this$matchWhole.matches()) {
            return null;
        }
        Matcher matcher = $this$matchWhole;
        regexMatch = new RegexMatchImpl(matcher, sampleText);
        return regexMatch;
    }

    private static final IntRange rangeOfMatch(MatchResult $this$rangeOfMatch) {
        // end() is one past the last matched character, so a match at 2..4 gives end 5.
        return Interpolation.create($this$rangeOfMatch.start(), $this$rangeOfMatch.end());
    }

    private static final IntRange rangeOfGroupIndex(MatchResult $this$rangeOfGroupIndex, int index) {
        // A group that took no part in the match reports -1 for both start and end, and a group
        // index out of range throws IndexOutOfBoundsException.
        return Interpolation.create($this$rangeOfGroupIndex.start(index), $this$rangeOfGroupIndex.end(index));
    }
}
