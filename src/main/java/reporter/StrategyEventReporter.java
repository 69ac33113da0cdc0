package reporter;

import android.os.Bundle;

/**
 * Logs strategy request and response events as Bundles through HulkSdk. The trigger, action and
 * category come from the StringChain.
 */
public class StrategyEventReporter {
    /**
     * Returns before building anything when isEnabled is false; as written here, isEnabled always
     * returns true.
     */
    public void reportRequest(StringChain stringChain) {
        Bundle bundle;
        if(isEnabled() == false) {
            return;
        }
        bundle = new Bundle();
        bundle.putString("name_s", "strategy_request");
        bundle.putString("type_s", "cloud");
        bundle.putString("trigger_s", stringChain.getLabel());
        bundle.putString("action_s", stringChain.getCurrent());
        bundle.putString("category_s", stringChain.getJoined());
        HulkSdk.report(bundle);
    }

    /**
     * Builds the same fields as reportRequest, plus j stored as a long under to_position_y_l and i
     * and i2 stored as ints under from_position_x_l and from_position_y_l.
     */
    public void reportResponse(StringChain stringChain, long j, int i, int i2) {
        Bundle bundle;
        if(isEnabled() == false) {
            return;
        }
        bundle = new Bundle();
        bundle.putString("name_s", "strategy_response");
        bundle.putString("type_s", "cloud");
        bundle.putString("trigger_s", stringChain.getLabel());
        bundle.putString("action_s", stringChain.getCurrent());
        bundle.putString("category_s", stringChain.getJoined());
        bundle.putLong("to_position_y_l", j);
        bundle.putInt("from_position_x_l", i);
        bundle.putInt("from_position_y_l", i2);
        HulkSdk.report(bundle);
    }

    /**
     * Both report methods check this first.
     */
    public boolean isEnabled(){
        return true;
    }
}
