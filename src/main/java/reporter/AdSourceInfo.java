package reporter;

/**
 * Bidding terms of a source.
 */
public final class AdSourceInfo {
    /** Why a bidder lost. */
    public enum RuleOutcome {
        /** It gave no eCPM. */
        ECPM_ABSENT,
        /** A rule of the strategy left it out. */
        RULE_LIMIT,
        /** Its eCPM was below the highest. */
        LESS_THAN_MAX_ECPM
    }
}
