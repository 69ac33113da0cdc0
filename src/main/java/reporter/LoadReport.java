/*
 * Fills the bundle of an 84019573 report from plain values; this is the same event id that
 * LoadReportBuilder uses. Both setters return this, so the calls can be chained.
 */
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
        // Key suffixes give the stored type: _s for string, _l for long, _b for boolean. The keys
        // are used exactly as spelled here.
        bundle.putString("sesson_id_s", sessionId);
        bundle.putString("endpoint_s", endpoint);
        bundle.putString("unit_id_s", unitId);
        bundle.putLong("take_l", elapsed);
        bundle.putString("result_code_s", code);
        bundle.putBoolean("timeout_b", isTimeout);
        bundle.putString("error_tag_s", errorTag);
        bundle.putString("source_type_s", sourceType);
        bundle.putString("source_s", source);
        bundle.putString("placement_id_s", placementId);
        bundle.putString("strategy_id_s", strategyId);
        bundle.putString("strategy_vc_s", strategyVc);
        bundle.putString("request_id_s", requestId);
        return this;
    }

    public LoadReport appendMappingParameters(AdPositionId positionId) {
        // Absent ids are stored as null through orNull; positionId itself must not be null, or the
        // call throws.
        bundle.putString("original_id_s", positionId.getOriginalId().orNull());
        bundle.putString("mapped_id_s", positionId.findMappedId().orNull());
        return this;
    }
}
