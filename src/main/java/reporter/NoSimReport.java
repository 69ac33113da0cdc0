/*
 * Passes the constant 84019829 to ReportBuilder2, and setAndAssembleData fills the inherited
 * bundle with request fields, elapsed time, result code, model name and eCPM. It returns this so
 * calls can chain.
 */
package reporter;

/**
 * Report of a source skipped because the device has no SIM.
 */
public class NoSimReport extends ReportBuilder2 {
    public NoSimReport() {
        super(84019829);
    }

    public NoSimReport setAndAssembleData(AdRequestParams params, long elapsed, String code, boolean isTimeout,
                                          String errorTag, ModelType modelType, double ecpm) {
        bundle.putString("unit_id_s", params.unitId);
        bundle.putString("request_id_s", params.requestId);
        bundle.putString("ad_pid_s", params.adPid);
        bundle.putString("source_s", params.slotOrSource);
        bundle.putLong("take_l", elapsed);
        bundle.putString("result_code_s", code);
        // A null model type stores a null string rather than throwing.
        bundle.putString("model_s", modelType == null ? null : modelType.name());
        bundle.putDouble("ecpm_d", ecpm);
        return this;
    }
}
