/*
 * Debounces report sends on a private handler thread. Each call to send drops any pending message
 * and queues a new one 5 seconds later. The message carries a parcel wrapping a default payload
 * condition, plus the caller's type. When it fires, the handler forwards the bundle to a
 * MessageDispatcher together with this sender, but only while the event dispatcher is enabled.
 */
package reporter;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

public class DelayedMessageSender extends BaseHandlerTask {
    private DelayedMessageSender() {
        super();
        // Each instance starts its own thread, and every message of that instance is handled on
        // it.
        HandlerThread handlerThread = new HandlerThread("up_ch");
        handlerThread.start();
        initHandler(handlerThread.getLooper());
    }


    private Handler handler;

    public static DelayedMessageSender newInstance() {
        return new DelayedMessageSender();
    }

    private void initHandler(Looper looper) {
        this.handler = new Handler(looper) {
            @Override
            public void handleMessage(Message message) {
                // Messages that arrive while the dispatcher is disabled are dropped, not requeued.
                // Any what value other than 7 is ignored.
                if (EventDispatcher.get().isEnabled()) {
                    int key = message.what;
                    if (key == 7) {
                        new MessageDispatcher().send(message.getData(), DelayedMessageSender.this);
                        return;
                    }
                    return;
                }
            }
        };
    }


    public final void send(int type) {
        if (!FeatureSwitch.ENABLE_ALEX.isEnable()) {
            return;
        }
        // Removing pending messages first means several calls within 5000 ms collapse into one
        // send. That send carries the last call's type and fires 5 seconds after that call.
        handler.removeMessages(7);
        ConditionCheck messageConditionCheck = createCondition();
        ConditionParcel parcelElement = ConditionParcel.of(messageConditionCheck);
        Bundle bundle = new Bundle();
        bundle.putParcelable("b_k_s_d", parcelElement);
        bundle.putInt("b_k_s_f_s", type);
        Message message = handler.obtainMessage();
        message.what = 7;
        message.setData(bundle);
        handler.sendMessageDelayed(message, 5000);
    }

    private ConditionCheck createCondition() {
        return new DefaultPayload();
    }


    @Override
    public int getType() {
        return 3;
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public String getKey() {
        return null;
    }
}
