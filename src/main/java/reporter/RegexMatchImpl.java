/*
 * Adapts a java.util.regex Matcher that has just found a match to Kotlin's MatchResult. The value,
 * range and groups are read from the matcher on every call, not stored. next() searches with a new
 * matcher on the same pattern and input through RegexSupport.findMatch, so this object's matcher
 * is not moved.
 */
package reporter;

import java.util.AbstractCollection;
import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.regex.Matcher;

import kotlin.ranges.IntRange;
import kotlin.text.MatchGroup;
import kotlin.text.MatchGroupCollection;
import kotlin.text.MatchResult;

/**
 * One match of a Matcher in its input (kotlin's MatcherMatchResult). It reads the matcher as it
 * stands, so the matcher must not be moved on while this is in use.
 */
final class RegexMatchImpl implements MatchResult {
    private final Matcher matcher;
    private final CharSequence input;

    RegexMatchImpl(Matcher matcher, CharSequence input) {
        this.matcher = matcher;
        this.input = input;
    }

    @Override
    public IntRange getRange() {
        return RegexSupport.rangeOf(matcher);
    }

    @Override
    public String getValue() {
        return matcher.group();
    }

    @Override
    public MatchGroupCollection getGroups() {
        return new Groups();
    }

    /**
     * A group that took no part in the match gives "".
     */
    @Override
    public List<String> getGroupValues() {
        return new AbstractList<String>() {
            @Override
            public String get(int index) {
                String group = matcher.group(index);
                return group != null ? group : "";
            }

            @Override
            public int size() {
                // Group 0, the whole match, counts too, so a pattern with two groups gives a size
                // of 3.
                return matcher.groupCount() + 1;
            }
        };
    }

    @Override
    public MatchResult.Destructured getDestructured() {
        return MatchResult.DefaultImpls.getDestructured(this);
    }

    /**
     * Searches again from the end of this match; after an empty match, one character further on.
     */
    @Override
    public MatchResult next() {
        // Example: an empty match at 3 resumes at 4, which stops the same empty match from being
        // found again and again; a match that ends at 5 resumes at 5.
        int nextIndex = matcher.end() + (matcher.end() == matcher.start() ? 1 : 0);
        // An empty match at the very end of a 5-character input gives 6, which ends the sequence
        // with null.
        if (nextIndex > input.length()) {
            return null;
        }
        return RegexSupport.findMatch(matcher.pattern().matcher(input), nextIndex, input);
    }

    private final class Groups extends AbstractCollection<MatchGroup> implements MatchGroupCollection {
        @Override
        public MatchGroup get(int index) {
            IntRange range = RegexSupport.rangeOfGroup(matcher, index);
            // A negative start from RegexSupport marks a group that took no part in the match, and
            // that group is reported as null.
            return range.getStart() >= 0 ? new MatchGroup(matcher.group(index), range) : null;
        }

        @Override
        public int size() {
            return matcher.groupCount() + 1;
        }

        @Override
        public boolean isEmpty() {
            // Group 0 is always counted, so size is at least 1 and the collection is never empty.
            return false;
        }

        @Override
        public Iterator<MatchGroup> iterator() {
            return new Iterator<MatchGroup>() {
                private int index;

                @Override
                public boolean hasNext() {
                    return index < size();
                }

                @Override
                public MatchGroup next() {
                    if (!hasNext()) {
                        throw new NoSuchElementException();
                    }
                    // Indices run from 0 to groupCount, and groups that took no part come back as
                    // null elements.
                    return get(index++);
                }
            };
        }
    }
}
