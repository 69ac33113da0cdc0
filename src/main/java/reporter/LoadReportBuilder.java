/*
 * Builds the 84019573 load report of one source from its AdRequestParams plus the timing, result
 * code and eCPM, and returns this for chaining.
 */
package reporter;

/**
 * Load report of one source (event 84019573): how long it took, its result code and eCPM.
 */
public class LoadReportBuilder extends ReportBuilder2 {
    public LoadReportBuilder() {
        super(84019573);
    }

    public LoadReportBuilder setAndAssembleData(AdRequestParams params, long elapsed, String code,
                                                boolean isTimeout, String errorTag, ModelType modelType, double ecpm) {
        // With null params nothing is written and the bundle stays as it was, so the report
        // carries none of these keys.
        if (params == null) {
            return this;
        }
        bundle.putString("sesson_id_s", params.sessionId);
        bundle.putString("unit_id_s", params.unitId);
        bundle.putString("source_type_s", params.sourceTypeTag);
        bundle.putString("placement_id_s", params.placementParam);
        bundle.putLong("take_l", elapsed);
        bundle.putString("result_code_s", code);
        bundle.putString("error_tag_s", errorTag);
        bundle.putBoolean("timeout_b", isTimeout);
        // A null model type is stored as a null string.
        bundle.putString("model_s", modelType == null ? null : modelType.name());
        bundle.putDouble("ecpm_d", ecpm);
        return this;
    }
}
