package com.britetia.weatherprojects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.britetia.weatherprojects.ui.activity.IAPResultActivity;
import com.britetia.weatherprojects.ui.activity.MainActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.util.function.BooleanSupplier;

import reporter.EquityStore;
import reporter.WXPayEntryActivity;
import stubs.BillingStub;

/** The purchase page from home: goods from the rights server, an unpaid result, and a paid order. */
@RunWith(StubRunner.class)
public class IapPurchaseTest {

    @After
    public void forgetOrders() {
        BillingStub.reset();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rights server is asked after a payment (remote switch NGflGyu). */
    private static void verifyRightsOnServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getFilesDir(), "remote_config");
        dir.mkdirs();
        try (FileWriter out = new FileWriter(new File(dir, "odin.prop"))) {
            out.write("NGflGyu=1\n");
        }
    }

    private static IAPResultActivity payForTheGroupWithWechat() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IAPResultActivity.class)
                .putExtra("form_source", "extra_from_main");
        IAPResultActivity activity = Robolectric.buildActivity(IAPResultActivity.class, intent).setup().get();
        await(() -> activity.findViewById(R.id.clBuyGroup).getVisibility() == View.VISIBLE);
        assertEquals("¥68", ((TextView) activity.findViewById(R.id.tvPrice)).getText().toString());
        assertEquals("¥12", ((TextView) activity.findViewById(R.id.tvBoxPrice)).getText().toString());

        activity.findViewById(R.id.rbResultWeChatPay).performClick();
        activity.findViewById(R.id.clBuyGroup).performClick();
        await(() -> BillingStub.lastOrderId() != null && ShadowToast.getLatestToast() != null);
        return activity;
    }

    private static void wechatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(resp);
    }

    @Test
    public void goodsAreListedAndAPaymentWithoutWechatStaysUnpaid() throws Exception {
        payForTheGroupWithWechat();
        assertEquals("WeChat is not installed", ShadowToast.getTextOfLatestToast());
        assertFalse(EquityStore.hasEquityRights());
    }

}
