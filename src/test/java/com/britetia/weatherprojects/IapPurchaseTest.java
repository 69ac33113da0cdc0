/*
 * Drives the purchase pages through Robolectric. BillingStub answers the payment orders, and
 * WeChat replies are delivered by hand. Each flow opens a purchase or selection page, waits on the
 * main looper for the goods to load, picks WeChat and confirms. It then waits until BillingStub
 * holds an order and a toast has shown. Tests then either mark that order paid or leave it unpaid,
 * and deliver a WeChat result through WXPayEntryActivity. Rights are read back from EquityStore
 * and from the extras of the next activity started. Remote values NGflGyu and Na0Yi3L are set
 * through AppContextHolder and cleared after each test, along with BillingStub's orders.
 */
package com.britetia.weatherprojects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.britetia.weatherprojects.bean.AuthorModel;
import com.britetia.weatherprojects.ui.activity.IAPResultActivity;
import com.britetia.weatherprojects.ui.activity.MainActivity;
import com.britetia.weatherprojects.ui.activity.iap.NewUserWealActivity;
import com.britetia.weatherprojects.ui.dialog.LoadResActivity;
import com.britetia.weatherprojects.ui.selectfigure.result.SelectionResultActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import reporter.AppContextHolder;
import reporter.BoxAdapter;
import reporter.GiftPurchaseSheet;
import reporter.Goods;
import reporter.PurchaseBoxDialog;
import reporter.PurchasePresenter2;
import reporter.SpHelper;
import reporter.EquityStore;
import reporter.RemoteConfig;
import reporter.WXPayEntryActivity;
import stubs.BillingStub;

/** The purchase page from home: goods from the rights server, an unpaid result, and a paid order. */
@RunWith(StubRunner.class)
public class IapPurchaseTest {

    /**
     * Clearing both remote values and the billing orders stops one test from seeing another test's
     * switch or last order id.
     */
    @After
    public void forgetOrders() {
        BillingStub.reset();
        AppContextHolder.setProperty(RemoteConfig.VALUES_FILE, "NGflGyu", null);
        AppContextHolder.setProperty(RemoteConfig.VALUES_FILE, "Na0Yi3L", null);
    }

    /**
     * Unlike CityTestSupport.waitFor, idle() runs only tasks that are already due and does not
     * move the looper clock, so delayed posts stay queued. Polling stops after 250 rounds of 20 ms
     * wall time, about 5 s, without failing.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rights server is asked after a payment (remote switch NGflGyu). */
    private static void verifyRightsOnServer() {
        AppContextHolder.setProperty(RemoteConfig.VALUES_FILE, "NGflGyu", "1");
    }

    /**
     * Opens the result page as if from home and waits for the group goods block to show ¥68 and
     * the box price ¥12. It then pays for the group with WeChat and returns once an order exists
     * and a toast has shown.
     */
    private static IAPResultActivity payForTheGroupWithWechat() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IAPResultActivity.class)
                .putExtra("form_source", "extra_from_main");
        IAPResultActivity activity = Robolectric.buildActivity(IAPResultActivity.class, intent).setup().get();
        await(() -> activity.findViewById(R.id.clBuyGroup).getVisibility() == View.VISIBLE);
        assertEquals("¥68", ((TextView) activity.findViewById(R.id.tvPrice)).getText().toString());
        assertEquals("¥12", ((TextView) activity.findViewById(R.id.tvBoxPrice)).getText().toString());

        activity.findViewById(R.id.rbResultWeChatPay).performClick();
        activity.findViewById(R.id.clBuyGroup).performClick();
        // Callers read the toast, so the wait covers the toast as well as the order id.
        await(() -> BillingStub.lastOrderId() != null && ShadowToast.getLatestToast() != null);
        return activity;
    }

    private static void wechatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // A fresh WXPayEntryActivity receives the response the way the WeChat SDK would deliver
        // it. An errCode of 0 is the SDK's success code.
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(resp);
    }

    @Test
    public void goodsAreListedAndAPaymentWithoutWechatStaysUnpaid() throws Exception {
        payForTheGroupWithWechat();
        // With rights verification left off, the payment attempt ends at this toast and no rights
        // are granted.
        assertEquals("未安装微信，请先安装微信", ShadowToast.getTextOfLatestToast());
        assertFalse(EquityStore.hasEquityRights());
    }

    @Test
    public void wechatSuccessWithoutAPaidOrderIsRefused() throws Exception {
        verifyRightsOnServer();
        payForTheGroupWithWechat();
        wechatAnswers(0);
        // A condition that never holds makes await run all 250 rounds, about 5 s. Any late
        // handling of the success reply has then had time to run before the check.
        await(() -> false);
        assertFalse(EquityStore.hasEquityRights());
    }

    @Test
    public void paidOrderGivesTheGroupRightAndOpensHomeAfterTheReporterFiles() throws Exception {
        verifyRightsOnServer();
        IAPResultActivity activity = payForTheGroupWithWechat();
        // Unlike the refused case above, the order is marked paid before the success reply is
        // delivered.
        assertTrue(BillingStub.markPaid(BillingStub.lastOrderId()));
        wechatAnswers(0);
        // The test takes the cycle flag as the sign that the group right was granted.
        await(EquityStore::hasCycleFlag);
        assertTrue(EquityStore.hasCycleFlag());
        // getNextStartedActivity consumes the intent, which is then used to build the loading
        // page.
        Intent load = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoadResActivity.class.getName(), load.getComponent().getClassName());

        LoadResActivity loading = Robolectric.buildActivity(LoadResActivity.class, load).setup().get();
        // peekNextStartedActivity leaves the intent in place so it can be read again below. The
        // wait also ends if the loading page finishes.
        await(() -> shadowOf(loading).peekNextStartedActivity() != null || loading.isFinishing());
        Intent next = shadowOf(loading).peekNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The loading page forwards to home with the equity type Group.
        assertEquals("Group", next.getStringExtra("extra_equity_type"));
    }

    @Test
    public void anEarlierPagesPresenterClosingLeavesThePendingPaymentItsWechatResult() throws Exception {
        verifyRightsOnServer();
        // This presenter is created before the page's own presenter and destroyed after the page
        // has placed its order. The test checks that closing it does not take away the WeChat
        // result meant for the page's payment.
        PurchasePresenter2 earlier = new PurchasePresenter2();
        payForTheGroupWithWechat();
        earlier.destroy();
        assertTrue(BillingStub.markPaid(BillingStub.lastOrderId()));
        wechatAnswers(0);
        await(EquityStore::hasCycleFlag);
        assertTrue(EquityStore.hasCycleFlag());
    }

    /** Purchase page 8 (RemoteConfig Na0Yi3L) paying with WeChat, with the blind box dialog open. */
    private static PurchaseBoxDialog openTheBoxOnPageEight(IAPResultActivity[] page) throws InterruptedException {
        // Page 8 is chosen through the Na0Yi3L value, and forgetOrders clears it again.
        AppContextHolder.setProperty(RemoteConfig.VALUES_FILE, "Na0Yi3L", "8");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IAPResultActivity.class)
                .putExtra("form_source", "extra_from_main");
        IAPResultActivity activity = page[0] = Robolectric.buildActivity(IAPResultActivity.class, intent).setup().get();
        RecyclerView goods = activity.findViewById(R.id.rvVip);
        // Three goods rows must be laid out before the default selection is read.
        await(() -> goods.getAdapter() != null && goods.getChildCount() == 3);
        // The good of type once is selected by default.
        assertEquals("once", ((BoxAdapter) goods.getAdapter()).getSelectedGood().getGoodType());

        ((RecyclerView) activity.findViewById(R.id.rvPayType)).getChildAt(1).performClick(); // WeChat
        activity.findViewById(R.id.lottiePurchase).performClick();
        // The box dialog is added under tag "box" to the child fragment manager of the page's
        // IapEightFragment, so the wait looks there.
        FragmentManager pages = activity.getSupportFragmentManager().findFragmentByTag("IapEightFragment").getChildFragmentManager();
        await(() -> pages.findFragmentByTag("box") != null);
        return (PurchaseBoxDialog) pages.findFragmentByTag("box");
    }

    @Test
    public void paidBlindBoxPlaysTheBoxAndOpensItsReporter() throws Exception {
        verifyRightsOnServer();
        IAPResultActivity[] page = new IAPResultActivity[1];
        PurchaseBoxDialog dialog = openTheBoxOnPageEight(page);
        IAPResultActivity activity = page[0];
        // The selected good is read before paying so its name can later be compared with the
        // reporter handed on.
        Goods box = ((BoxAdapter) ((RecyclerView) activity.findViewById(R.id.rvVip)).getAdapter()).getSelectedGood();
        dialog.getDialog().findViewById(R.id.clBuyBox).performClick();
        await(() -> BillingStub.lastOrderId() != null && ShadowToast.getLatestToast() != null);
        assertTrue(BillingStub.markPaid(BillingStub.lastOrderId()));
        wechatAnswers(0);
        // idleFor moves the looper clock 50 ms each round so delayed steps after the payment can
        // run. Up to 200 rounds give 10 s of looper time.
        for (int i = 0; i < 200 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        // A paid box leads to an activity with equity type Box, and its author model is named
        // after the good that was bought.
        assertEquals("Box", next.getStringExtra("extra_equity_type"));
        AuthorModel author = next.getParcelableExtra("extra_authorModel");
        assertEquals(box.getName(), author.getModelName());
    }

    @Test
    public void selectionResultOffersTheGiftSheetWhoseRedPacketOrderStaysUnpaid() throws Exception {
        // Model 7 is the one whose ownership is checked at the end.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectionResultActivity.class)
                .putExtra("constellation_model", new AuthorModel(7, "Leo", 0L)).putExtra("from", "select");
        SelectionResultActivity activity = Robolectric.buildActivity(SelectionResultActivity.class, intent).setup().get();
        // The test waits for the buy tip to become visible before tapping it.
        await(() -> activity.findViewById(R.id.buyAnchorTipLayout).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.goBuyAnchorText).performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("purchase") != null);
        View sheet = ((GiftPurchaseSheet) activity.getSupportFragmentManager().findFragmentByTag("purchase")).getDialog()
                .findViewById(R.id.tvPurchasePrice);
        TextView price = sheet.getRootView().findViewById(R.id.tvPurchasePrice);
        // The sheet's price is filled in after the sheet opens, so the wait polls until it reads
        // 12元.
        await(() -> "12元".equals(price.getText().toString()));
        assertEquals("12元", price.getText().toString());

        sheet.getRootView().findViewById(R.id.vgPurchaseDiscountInfoWrapper).performClick();
        sheet.getRootView().findViewById(R.id.rbPurchaseWeChatPay).performClick();
        ((CheckBox) sheet.getRootView().findViewById(R.id.cbPurchasePrivacyAgree)).setChecked(true);
        // The discount option, WeChat and the privacy box are all set before confirming.
        sheet.getRootView().findViewById(R.id.tvPurchaseConfirm).performClick();
        await(() -> BillingStub.lastOrderId() != null && ShadowToast.getLatestToast() != null);
        assertEquals("未安装微信，请先安装微信", ShadowToast.getTextOfLatestToast());
        // The order stays unpaid, so model 7 is not owned.
        assertFalse(EquityStore.hasModel(7));
    }

    @Test
    public void newUserPageShowsOnceAndGoesOnToTheSelectionResult() throws Exception {
        NewUserWealActivity page = Robolectric.buildActivity(NewUserWealActivity.class).setup().get();
        // The shown flag is already stored when setup() returns, before any delayed step runs.
        assertTrue(SpHelper.getBoolean("sp_config", "sp_key_new_user_showed", false));
        // Allows up to 100 rounds of 100 ms looper time, 10 s in all, for the page to move on by
        // itself.
        for (int i = 0; i < 100 && shadowOf(page).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(SelectionResultActivity.class.getName(), next.getComponent().getClassName());
        // The page finishes itself when it starts the selection result.
        assertTrue(page.isFinishing());
    }

    @Test
    public void afterTheBoxDialogClosesTheGroupPaymentStillReachesThePage() throws Exception {
        verifyRightsOnServer();
        IAPResultActivity[] page = new IAPResultActivity[1];
        // Dismissing the box dialog and idling returns the page to its goods list before the group
        // is chosen.
        openTheBoxOnPageEight(page).dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView goods = page[0].findViewById(R.id.rvVip);
        goods.getChildAt(2).performClick(); // the group
        Thread.sleep(900);
        page[0].findViewById(R.id.lottiePurchase).performClick();
        // Only the order id is awaited here.
        await(() -> BillingStub.lastOrderId() != null);
        assertTrue(BillingStub.markPaid(BillingStub.lastOrderId()));
        wechatAnswers(0);
        await(EquityStore::hasCycleFlag);
        assertTrue(EquityStore.hasCycleFlag());
    }

    @Test
    public void randomPicksAnotherReporterAndUseTakesItHomeForADay() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectionResultActivity.class)
                .putExtra("constellation_model", new AuthorModel(7, "Leo", 0L)).putExtra("from", "select");
        SelectionResultActivity activity = Robolectric.buildActivity(SelectionResultActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.constellationNameText);
        String before = name.getText().toString();
        activity.findViewById(R.id.randomText).performClick();
        // The name changes once the random pick is done. Up to 80 rounds of 100 ms looper time are
        // allowed.
        for (int i = 0; i < 80 && before.equals(name.getText().toString()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        activity.findViewById(R.id.useText).performClick();
        // The use button starts an activity that carries the chosen author model.
        AuthorModel chosen = shadowOf(activity).getNextStartedActivity().getParcelableExtra("extra_authorModel");
        assertFalse("Leo".equals(chosen.getModelName()));
        // The chosen model also becomes the current valid reporter.
        assertEquals(chosen.getModelName(), AuthorModel.Companion.getCurrentValidReporter().getModelName());
    }
}
