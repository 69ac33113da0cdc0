/*
 * Starts push the way InitPushTask does, then checks token registration and message delivery
 * through JPushInit's deliver methods. registrations counts uploaded events named push_register,
 * and broadcasts counts broadcast intents with a given action. startPush runs the start steps and
 * clears recorded uploads. It then resets AppInfoHolder.current and PushDatabase.instance by
 * reflection, runs the task and waits for one registration. The tests then deliver a repeated
 * token, a message sent twice and an offline click, and check what is stored and broadcast.
 */
package reporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.britetia.weatherprojects.StubRunner;
import com.wasp.sdk.jpush.JPushInit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

import stubs.ReportStub;

/** Push as InitPushTask starts it, with the JPush stand-in delivering tokens and messages. */
@RunWith(StubRunner.class)
// WeatherApp is outside the build for now (its other modules); InfraStartSupport does its steps for these services.
@Config(application = Application.class)
public class InfraPushTest {

    private static int registrations() {
        int n = 0;
        for (ReportStub.Upload u : ReportStub.received()) {
            // Some uploads carry no text, hence the null check.
            if (u.text != null && u.text.contains("\"name\":\"push_register\"")) {
                n++;
            }
        }
        return n;
    }

    private static int broadcasts(Application app, String action) {
        int n = 0;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(i.getAction())) {
                n++;
            }
        }
        return n;
    }

    /**
     * The push module starts once per process; the test sandbox keeps statics between tests, so
     * each test starts it as a new process would.
     */
    private static Application startPush() throws Exception {
        Application app = InfraStartSupport.start();
        ReportStub.clear();
        for (Class<?> c : new Class<?>[]{AppInfoHolder.class, PushDatabase.class}) {
            // The two classes keep their singletons in differently named static fields.
            Field f = c.getDeclaredField(c == AppInfoHolder.class ? "current" : "instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        new InitPushTask().onExecuteOnUIThreadAsStep1(app);
        // Returns only after the first registration has been uploaded.
        InfraCrashTest.waitFor(() -> registrations() == 1);
        return app;
    }

    @Test
    public void theTokenIsRegisteredOnceAndARepeatedTokenIsNotReportedAgain() throws Exception {
        Application app = startPush();
        assertEquals(1, registrations());
        String token = PrefsStore.getString(app, "_fcm_token_jpush");
        assertTrue(token.length() > 0);

        // Delivers the same token again.
        JPushInit.getInstance().deliverToken();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300);
        // Flushes pending stats so that a second registration, if one were recorded, would be
        // uploaded before the count.
        StatsUploader.flush();
        Thread.sleep(300);
        assertEquals(1, registrations());
        assertEquals(token, PrefsStore.getString(app, "_fcm_token_jpush"));
    }

    @Test
    public void customAndOfflineMessagesBecomeBroadcastsAndAreKeptOnce() throws Exception {
        Application app = startPush();
        PushMessage m = new PushMessage();
        m.remoteId = "m1";
        m.contactId = "c1";
        m.content = "rain at 5pm";
        m.expireTime = 3600;

        JPushInit.getInstance().deliverCustomMessage(m.toJson());
        // Delivered twice with the same remoteId; the asserts show one broadcast and one stored
        // message.
        JPushInit.getInstance().deliverCustomMessage(m.toJson());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, broadcasts(app, "com.wasp.push.onreceivemsg"));
        List<PushMessage> pending = PushMessageStore.getPendingMessages(app);
        assertEquals(1, pending.size());
        assertEquals("rain at 5pm", pending.get(0).content);
        // Marking it sent removes it from the pending list.
        PushMessageStore.markSent(app, pending.get(0));
        assertEquals(0, PushMessageStore.getPendingMessages(app).size());

        JPushInit.getInstance().deliverOfflineClick(m.toJson());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, broadcasts(app, "com.wasp.push.onreceivemsg.click"));
        // The click broadcast is the last one recorded; its CLICK_OBJ carries the original
        // message.
        Intent click = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("m1", ((PushMessage) click.getParcelableExtra("CLICK_OBJ")).remoteId);
    }
}
