// Stand-in for the TongDun device-risk SDK (not served): no risk engine runs here; the scores,
// levels and rule hits come from the system properties stubs.risk.* (none set: score 0, level 0,
// no rules).
package reporter;

import java.util.LinkedHashSet;
import java.util.Set;

public final class RiskReporter {
    private RiskReporter() {
    }

    /**
     * The common and the business risk result.
     */
    public static RiskPair getRiskResult() {
        return new RiskPair(read("common"), read("biz"));
    }

    private static RiskResult read(String kind) {
        int score = Integer.getInteger("stubs.risk." + kind + ".score", 0);
        int level = Integer.getInteger("stubs.risk." + kind + ".level", 0);
        Set<RiskItem> items = new LinkedHashSet<>();
        // stubs.risk.<kind>.rules = "name:score,name:score"
        String rules = System.getProperty("stubs.risk." + kind + ".rules", "");
        for (String rule : rules.split(",")) {
            int colon = rule.lastIndexOf(':');
            if (colon > 0) {
                // A score after the last colon that is not an integer, such as "rule:x", makes
                // Integer.parseInt throw NumberFormatException out of getRiskResult; a name that
                // holds colons keeps everything before the last one.
                items.add(new RiskItem(rule.substring(0, colon), Integer.parseInt(rule.substring(colon + 1).trim())));
            }
        }
        return new RiskResult(score, level, items);
    }

    public static final class RiskPair {
        private final RiskResult first;
        private final RiskResult second;

        RiskPair(RiskResult first, RiskResult second) {
            this.first = first;
            this.second = second;
        }

        public RiskResult getFirst() {
            return first;
        }

        public RiskResult getSecond() {
            return second;
        }
    }

    public static final class RiskResult {
        private final int score;
        private final int level;
        private final Set<RiskItem> items;

        RiskResult(int score, int level, Set<RiskItem> items) {
            this.score = score;
            this.level = level;
            this.items = items;
        }

        public int getScore() {
            return score;
        }

        public int getLevel() {
            return level;
        }

        public Set<RiskItem> getItems() {
            return items;
        }
    }

    public static final class RiskItem {
        private final String name;
        private final int score;

        RiskItem(String name, int score) {
            this.name = name;
            this.score = score;
        }

        public String getName() {
            return name;
        }

        public int getScore() {
            return score;
        }
    }
}
