/*
 * Holds the parsed answer: status fields stay 0 or null until their setters run, and strategies
 * are collected one at a time through addStrategy and read back by position id.
 */
package reporter;

import java.util.HashMap;
import java.util.Map;

/**
 * The strategy server's answer: status fields and the strategies by position id.
 */
public class StrategyResponse {
    private int result;
    private int code;
    private String msg;
    private String logId;
    /**
     * Keyed by position id; adding the same id again replaces the earlier strategy.
     */
    private final Map<String, AdStrategy> strategies = new HashMap<>();

    public void setResult(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public String getLogId() {
        return logId;
    }

    public void addStrategy(String positionId, AdStrategy strategy) {
        strategies.put(positionId, strategy);
    }

    /**
     * Returns null when no strategy was added for the id.
     */
    public AdStrategy getStrategy(String positionId) {
        return strategies.get(positionId);
    }
}
