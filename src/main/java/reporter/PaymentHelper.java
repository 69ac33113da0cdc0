/*
 * Runs an Alipay SDK payment off the main thread and reports the outcome through optional
 * callbacks. pay starts doPay on a bolts background task, which calls PayTask.payV2 and returns
 * its result map. handleResult then runs on the UI thread executor and picks a callback from the
 * result code. Any exception during payment becomes an empty map, which handleResult treats as a
 * failure.
 */
package reporter;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;

import bolts.Task;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public final class PaymentHelper {
    public static final PaymentHelper INSTANCE = new PaymentHelper();

    private PaymentHelper() {
    }

    private static final Map doPay(String prepayId, Activity activity) {
        Intrinsics.checkNotNullParameter(prepayId, "$prepayId");
        Intrinsics.checkNotNullParameter(activity, "$act");
        try {
            Map<String, String> params = OrderParser.parse(prepayId);
            String signType = params.get("sign_type");
            // The boolean passed to payV2 is whether the order string's sign_type field equals
            // "RSA2".
            Map<String, String> payV2 = new PayTask(activity).payV2(prepayId, Intrinsics.areEqual(signType, "RSA2"));
            return payV2;
        } catch (Exception e) {
            Map<String, String> emptyMap = DefaultPlaceholder.emptyMap();
            return emptyMap;
        }
    }

    private static final KotlinUnit handleResult(ResultSupplier onFailure, ResultSupplier onSuccess, ResultSupplier onCancel, Task task) {
        KotlinUnit kotlinUnit;
        // An empty map, which comes from doPay's catch, calls onFailure without any tracking
        // event.
        if (((Map) task.getResult()).isEmpty()) {
            if (onFailure != null) {
                onFailure.invoke();
            }
            return KotlinUnit.INSTANCE;
        }
        AlipayResultParser alipayResultParser = new AlipayResultParser((Map) task.getResult());
        String resultCode = alipayResultParser.getResultCode();
        // Code "9000" runs onSuccess and "6001" runs onCancel; any other code runs onFailure and
        // sends an analytics event carrying the code.
        if (Intrinsics.areEqual(resultCode, "9000")) {
            if (onSuccess != null) {
                onSuccess.invoke();
                kotlinUnit = KotlinUnit.INSTANCE;
            } else {
                kotlinUnit = null;
            }
            return kotlinUnit;
        } else if (Intrinsics.areEqual(resultCode, "6001")) {
            if (onCancel != null) {
                onCancel.invoke();
                kotlinUnit = KotlinUnit.INSTANCE;
            } else {
                kotlinUnit = null;
            }
            return kotlinUnit;
        } else {
            if (onFailure != null) {
                onFailure.invoke();
            }
            Analytics.track$default("purchase_page_puechase_fail", null, null, alipayResultParser.getResultCode(), null, null, null, null, null, null, null, null, null, null, null, null, null, 131062, null);
            return KotlinUnit.INSTANCE;
        }
    }

    public final void pay(Activity activity, String prepayId, ResultSupplier<KotlinUnit> onSuccess, ResultSupplier<KotlinUnit> onFailure, ResultSupplier<KotlinUnit> onCancel) {
        // A null activity or prepayId throws at once, before anything is scheduled.
        Intrinsics.checkNotNullParameter(activity, "act");
        Intrinsics.checkNotNullParameter(prepayId, "prepayId");
        // payV2 runs via callInBackground, and the continuation is placed on
        // Task.UI_THREAD_EXECUTOR, so the callbacks run on the UI thread.
        Task.callInBackground(() -> doPay(prepayId, activity)).continueWith(task -> handleResult(onFailure, onSuccess, onCancel, task), Task.UI_THREAD_EXECUTOR);
    }
}
