package reporter;

/**
 * Report of a placement's load: its result code, time and (for a mapped id) the mapping.
 */
public class LoadReport extends ReportBuilder2 {
    public LoadReport() {
        super(84019573);
    }

    public LoadReport setAndAssembleData(String sessionId, String endpoint, String unitId, long elapsed, String code,
                                         boolean isTimeout, String errorTag, String sourceType, String source,
                                         String placementId, String strategyId, String strategyVc, String requestId) {
        bundle.putString("sesson_id_s", sessionId);
        bundle.putString("endpoint_s", endpoint);
        bundle.putString("unit_id_s", unitId);
        bundle.putLong("take_l", elapsed);
        bundle.putString("result_code_s", code);
        bundle.putBoolean("timeout_b", isTimeout);
        bundle.putString("source_type_s", sourceType);
        bundle.putString("strategy_id_s", strategyId);
        return this;
    }

    public LoadReport appendMappingParameters(AdPositionId positionId) {
        bundle.putString("original_id_s", positionId.getOriginalId().orNull());
        bundle.putString("mapped_id_s", positionId.findMappedId().orNull());
        return this;
    }
}
