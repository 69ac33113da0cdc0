/*
 * Gives each mediation error a string code and a message, which loaders copy into an AdError
 * through .code and .message. The 10000 range covers the layer's own checks, such as empty ids,
 * missing init, switches and filters. Going by their messages, the 20000 range covers HTTP,
 * network and server-reported failures. Each code is distinct, so a code maps back to one
 * constant.
 */
package reporter;

/**
 * Error codes of the mediation layer, each with its message.
 */
public enum AdErrorCode {
    /**
     * Code "0" is the only success value; every other constant is a failure.
     */
    RESULT_0K("0", "ok"),
    UNSPECIFIED("10000", "unspecified error"),
    INTERNAL_ERROR("10001", "internal error"),
    CONFIG_ERROR("10002", "config error"),
    LOAD_AD_FAILED("10003", "load ad failed"),
    AD_LOAD_FAIL("10004", "ad load fail"),
    /**
     * AdLoaderBase reports this when the SDK answered but none of its ads could be wrapped.
     */
    NETWORK_NO_FILL("10005", "network no fill"),
    /**
     * AdLoaderBase reports this when its timer fires before the SDK answers.
     */
    NETWORK_TIMEOUT("10006", "network timeout"),
    /**
     * AdLoaderBase reports this when "ad_pid" is missing or the placement JSON does not parse.
     */
    PLACEMENTID_EMPTY("10007", "placement id empty"),
    AD_UNITID_EMPTY("10008", "ad unit id empty"),
    ADSIZE_EMPTY("10009", "ad size empty"),
    CONTEXT_EMPTY("10010", "context empty"),
    ACTIVITY_EMPTY("10011", "activity empty"),
    AD_SDK_NOT_INIT("10012", "ad sdk not init"),
    HULK_SDK_NOT_INIT("10013", "mediation sdk not init"),
    KW_SDK_NULL("10014", "kwad sdk null"),
    AD_ENABLE_CLOSED_ERROR("10015", "ad switch closed"),
    AD_SHIELD_ERROR("10016", "ad shielded"),
    REACH_MAX_AD_DISPLAYED_COUNT("10017", "reach max ad displayed count"),
    AD_POS_ID_MAPPED("10018", "ad position id mapped"),
    SENSITIVE_DEVICE_INTERCEPTION("10019", "sensitive device interception"),
    SERVER_ERROR("10020", "server error"),
    SKIPPED_CAUSE_NO_SIM("10021", "skipped cause no sim"),
    STRATEGY_EMPTY_DUE_TO_FILTER_RULES("10022", "strategy empty due to filter rules"),
    UPDATE_STRATEGY_FAIL("10023", "update strategy fail"),
    ERROR_HTTP_ERROR("20001", "http error"),
    ERROR_NETWORK("20002", "network error"),
    ERROR_ZEUS_FAILED("20003", "request failed"),
    ERROR_POSITION_IS_PAUSE("20004", "position is paused"),
    ERROR_AM_SYSTEMEXCEPTION("20005", "server system exception"),
    ERROR_AM_CALLSERVICEEXCEPTION("20006", "server call service exception"),
    ERROR_AM_PARAMATERSISNULL("20007", "server parameters null"),
    ERROR_AM_PARAMPARSEEXCEPTION("20008", "server parameter parse exception"),
    ERROR_AM_RESULTSETISNULL("20009", "server result set null"),
    ERROR_AM_SIGN_VALID_ERROR("20010", "server sign invalid"),
    ERROR_AM_APP_NOT_EXISTS("20011", "app not exists"),
    ERROR_AM_POSITION_NOT_EXISTS("20012", "position not exists"),
    ERROR_AM_POSITION_IS_CLOSE("20013", "position is closed"),
    ERROR_AM_POSITION_STRATEGY_NOT_EXISTS("20014", "position strategy not exists"),
    ERROR_AM_POSITION_STRATEGY_DETAIL_NOT_EXISTS("20015", "position strategy detail not exists"),
    ERROR_AM_POSITION_STRATEGY_NOT_HAS_DETAIL("20016", "position strategy has no detail"),
    ERROR_AM_ADSOURCE_NOT_EXISTS("20017", "ad source not exists");

    /**
     * Codes are strings, not numbers, so compare them with equals, not ==.
     */
    public final String code;
    public final String message;

    AdErrorCode(String code, String message) {
        this.code = code;
        this.message = message;
    }
}
