/*
 * Turns agreement and privacy sentences from string resources into TextView text with clickable
 * phrases, and also holds separate channel, remote-config, date and arithmetic checks. Each attach
 * method builds a SpannableStringBuilder from the full sentence and lets applySpan mark each link
 * phrase with a span class. It then installs LinkMovementMethod so taps reach the spans. Span
 * clicks come back through the static access$openH5 bridge on the shared INSTANCE to the private
 * openH5, which starts H5Activity. The $default variants choose a fallback colour or text by mask
 * bits before delegating.
 */
package reporter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.britetia.weatherprojects.R;
import com.britetia.weatherprojects.ui.activity.H5Activity;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;

public final class PrivacyLinkHelper {
    /**
     * Single shared instance; with the constructor private, callers and spans all go through
     * INSTANCE.
     */
    public static final PrivacyLinkHelper INSTANCE = new PrivacyLinkHelper();

    private PrivacyLinkHelper() {
    }

    /**
     * 供链接 Span 调用的打开 H5 页面入口
     */
    public static final void access$openH5(PrivacyLinkHelper helper, Context context, String title, String url) {
        // Static bridge that lets the span classes reach the private openH5; every span passes
        // INSTANCE as helper.
        helper.openH5(context, title, url);
    }

    /**
     * 带默认参数的调用入口：mask 第 4 位为 1 时使用默认颜色
     */
    public static void attachPrivacyTipLinks$default(PrivacyLinkHelper helper, Context context, TextView tvPrivacyTip,
                                                     String rawText, int colorRes, int mask, Object marker) {
        // Bit value 8 selects the default colour, so mask 8 draws color_3d7fff whatever colorRes
        // is, while mask 0 keeps colorRes.
        helper.attachPrivacyTipLinks(context, tvPrivacyTip, rawText, (mask & 8) != 0 ? R.color.color_3d7fff : colorRes);
    }

/**
 * 将文本中的指定内容应用为可点击 Span
 */
private final void applySpan(SpannableStringBuilder builder,
                             String text, String clickableText, ClickableSpan span) {
    // Only the first occurrence is found, so a phrase repeated in the sentence becomes clickable
    // once. Offsets taken from text are valid in builder because builder was made from the same
    // string.
    int start = text.indexOf(clickableText);
    // A phrase not present in the sentence is skipped silently, leaving that text unlinked instead
    // of failing.
    if (start < 0) {
        return;
    }
    int end = start + clickableText.length();
    // Exclusive-exclusive flags keep the span from growing over text later inserted at either
    // edge.
    builder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
}
    /**
     * 设置隐私政策和用户协议
     */
    public final void attachPrivacyTipLinks(Context context,
                                            TextView tvPrivacyTip,
                                            String rawText,
                                            int colorRes) {
        // Blank input returns before the TextView is touched, so its previous text and movement
        // method stay as they were.
        if (StringUtils.isBlank(rawText)) {
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(rawText);

        String userText = context.getString(R.string.privacy_text_user);
        String policyText = context.getString(R.string.privacy_text_policy);


        // Both spans share colorRes. The policy span opens the privacy address titled policyText;
        // the other span logs and then opens the user-agreement address.
        applySpan(builder, rawText, policyText,  new PrivacyPolicySpan(context, policyText, colorRes));
        applySpan(builder, rawText, userText, new SplashPrivacySpan(context, userText, colorRes));


        tvPrivacyTip.setText(builder);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        tvPrivacyTip.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the background that would otherwise flash over a tapped
        // link.
        tvPrivacyTip.setHighlightColor(ContextCompat.getColor(context, android.R.color.transparent));
    }
    /**
     * 设置用户隐私和用户协议
     */
    public final void attachAgreementLinks(Context context,
                                     TextView textView) {
        // The sentence comes from a fixed resource here, so there is no blank check, and the
        // colours are fixed inside the two span classes.
        String fullText = context.getString(R.string.agree_tip);

        SpannableStringBuilder builder = new SpannableStringBuilder(fullText);

        String userAgreement = context.getString(R.string.text_login_user_agreement);
        String privacyPolicy = context.getString(R.string.text_login_privacy);


        applySpan(builder, fullText, privacyPolicy, new LoginPrivacySpan(context, privacyPolicy));
        applySpan(builder, fullText, userAgreement, new UserAgreementSpan(context, userAgreement));


        textView.setText(builder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        textView.setHighlightColor(ContextCompat.getColor(context, android.R.color.transparent));
    }

    /**
     * 带默认参数的调用入口：mask 第 3 位为 1 时使用默认颜色
     */
    public static void attachPurchasePrivacyLinks$default(PrivacyLinkHelper helper, Context context, TextView textView,
                                                          int colorRes, int mask, Object marker) {
        // Here bit value 4 selects the default colour: mask 4 gives color_3879EF, mask 0 keeps
        // colorRes.
        helper.attachPurchasePrivacyLinks(context, textView, (mask & 4) != 0 ? R.color.color_3879EF : colorRes);
    }

    /**
     * 设置订阅的用户隐私和用户协议
     */
    public final void attachPurchasePrivacyLinks(Context context,
                                          TextView textView,
                                          int colorRes) {
        String fullText = context.getString(R.string.agree_purchase_privacy);

        SpannableStringBuilder builder = new SpannableStringBuilder(fullText);

        String userAgreement = context.getString(R.string.purchase_agreement);
        String privacyPolicy = context.getString(R.string.purchase_privacy_agreement);
        String contactStr = context.getString(R.string.contact_us);


        // Each pair maps a phrase to its resolved address. The phrase is both the text to find and
        // the H5 title; the address is what the page loads.
        List<Pair<String, String>> links = CollectionsKt.listOf(
                TuplesKt.to(userAgreement, HostSettings.resolve("https://www.policy-site.example/policy/com_britetia_weatherprojects/custom_options.html")),
                TuplesKt.to(privacyPolicy, HostSettings.resolve("https://www.policy-site.example/policy/com_britetia_weatherprojects/privacy.html")),
                TuplesKt.to(contactStr, HostSettings.resolve("https://www.policy-site.example/policy/com_britetia_weatherprojects/more_options.html"))
        );
        // Every pair gets its own span instance, so three phrases found means three independent
        // links sharing one colour.
        for (Pair<String, String> pair : links) {
            applySpan(builder, fullText, pair.getFirst(), new PairLogLinkSpan(context, pair, colorRes));
        }


        textView.setText(builder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        textView.setHighlightColor(ContextCompat.getColor(context, android.R.color.transparent));
    }

    /**
     * 带默认参数的调用入口：mask 第 3 位为 1 时使用默认文案，第 4 位为 1 时使用默认颜色
     */
    public static void attachFivePrivacyToTextView$default(PrivacyLinkHelper helper, Context context, TextView textView,
                                                           String fullText, int colorRes, int mask, Object marker) {
        // Bit value 4 replaces the fullText argument with the five-link resource text. Bit value 8
        // separately swaps colorRes for color_999999, so mask 12 uses both defaults.
        if ((mask & 4) != 0) {
            fullText = context.getString(R.string.agree_purchase_privacy_five);
        }
        helper.attachFivePrivacyToTextView(context, textView, fullText, (mask & 8) != 0 ? R.color.color_999999 : colorRes);
    }

    /**
     * 设置订阅的用户隐私和用户协议
     */
    public final void attachFivePrivacyToTextView(Context context,
                                                   TextView textView,
                                                   String fullText,
                                                   int colorRes) {


        // Unlike attachPrivacyTipLinks there is no blank check; the sentence is whatever the
        // caller passes.
        SpannableStringBuilder builder = new SpannableStringBuilder(fullText);

        String userAgreement = context.getString(R.string.purchase_agreement);
        String privacyPolicy = context.getString(R.string.purchase_privacy_agreement);
        String contactStr = context.getString(R.string.contact_us);


        List<Pair<String, String>> links = CollectionsKt.listOf(
                TuplesKt.to(userAgreement, HostSettings.resolve("https://www.policy-site.example/policy/com_britetia_weatherprojects/custom_options.html")),
                TuplesKt.to(privacyPolicy, HostSettings.resolve("https://www.policy-site.example/policy/com_britetia_weatherprojects/privacy.html")),
                TuplesKt.to(contactStr, HostSettings.resolve("https://www.policy-site.example/policy/com_britetia_weatherprojects/more_options.html"))
        );
        for (Pair<String, String> pair : links) {
            // Same three links as attachPurchasePrivacyLinks, but PurchaseLinkSpan draws them
            // underlined and not bold, and logs nothing on tap.
            applySpan(builder, fullText, pair.getFirst(), new PurchaseLinkSpan(context, pair, colorRes));
        }


        textView.setText(builder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        textView.setHighlightColor(ContextCompat.getColor(context, android.R.color.transparent));
    }
    /**
     * 打开 H5 页面
     */
    private final void openH5(Context context,String title,String url){
            // Every span click ends here; the title and resolved address go to H5Activity.start as
            // given.
            H5Activity.start(context,title, url);
    }

    /**
     * The Huawei store build (channel "huawei") uses its own privacy art and skips the purchase
     * video.
     */
    public static boolean isHuawei() {
        // Putting the constant first makes a null channel return false instead of throwing; the
        // match ignores case.
        return "huawei".equalsIgnoreCase(AppContextHolder.getChannel());
    }

    public final boolean isHotFixEnabled(){
        // Calling equals on the constant makes a null channel code return false; each of these
        // three checks matches exactly one code.
        final String CHANNEL_CODE = "937014";
        return CHANNEL_CODE.equals(AppContextHolder.getChannelCode());
    }
    public final boolean isFestivalPassEnabled(){
        final String CHANNEL_CODE = "937016";
        return CHANNEL_CODE.equals(AppContextHolder.getChannelCode());
    }
    public final boolean isHoroscopeEnabled(){
        final String CHANNEL_CODE = "937015";
        return CHANNEL_CODE.equals(AppContextHolder.getChannelCode());
    }

    /**
     * True for any of four codes, so every code accepted by the three single-code checks above
     * also turns this on.
     */
    public final boolean isLimitedOfferEnabled(){
            final String CHANNEL_CODE_937013 = "937013";
            final String CHANNEL_CODE_937014 = "937014";
            final String CHANNEL_CODE_937015 = "937015";
            final String CHANNEL_CODE_937016 = "937016";
        String channelCode = AppContextHolder.getChannelCode();
        return CHANNEL_CODE_937013.equals(channelCode) ||
                CHANNEL_CODE_937014.equals(channelCode) ||
                CHANNEL_CODE_937015.equals(channelCode) ||
                CHANNEL_CODE_937016.equals(channelCode);
    }

    public final String getChineseMonth() {
        String month;
        // Calendar.MONTH counts from zero, hence the +1: in February it returns 1, which becomes 2
        // and maps to 二. The date follows the device's default time zone.
        switch (Calendar.getInstance().get(Calendar.MONTH) + 1) {
            case 1:
                month = "一";
                break;
            case 2:
                month = "二";
                break;
            case 3:
                month = "三";
                break;
            case 4:
                month = "四";
                break;
            case 5:
                month = "五";
                break;
            case 6:
                month = "六";
                break;
            case 7:
                month = "七";
                break;
            case 8:
                month = "八";
                break;
            case 9:
                month = "九";
                break;
            case 10:
                month = "十";
                break;
            case 11:
                month = "十一";
                break;
            // December, value 12, falls through to this default.
            default:
                month = "十二";
                break;
        }
        return month;
    }

    /**
     * 两数相除
     *
     * @param valueOne  被除数
     * @param valueTwo  除数
     * @param scale          精度
     * @return 商，出错时返回 0
     */
    public final double divide(String valueOne, String valueTwo, int scale) {
        try {
            // Parsing strings into BigDecimal keeps decimal inputs exact until the single rounding
            // step.
            BigDecimal countOne = new BigDecimal(valueOne);
            BigDecimal countTwo = new BigDecimal(valueTwo);
            // Rounds half up at scale digits: divide("2", "3", 2) gives 0.67, and divide("10",
            // "4", 0) gives 3 because 2.5 rounds up.
            return countOne.divide(countTwo, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * All five conditions must hold; the last is that no user has signed in yet, so the splash's
     * login-first rule ends once the login it opens succeeds. Checks stop at the first failure, so
     * login state is read only after both flags pass.
     */
    public final boolean isReadyToEnterMain() {
        if (!isPrimaryFlagEnabled()) return false;
        if (!isSecondaryFlagEnabled()) return false;
        // Both stored flags are read with false as the default, so an install that never wrote
        // them passes these two checks.
        if (isNewUserShown()) return false;
        if (isEnterMainSaved()) return false;
        if (AppContextHolder.isLoggedIn()) return false;
        return true;
    }

    public final boolean isPrimaryFlagEnabled() {
        // The remote value must be exactly 1, with 0 as the default when unset. Because of &&,
        // JuheSwitchChecker is asked only when that holds.
        return RemoteConfig.INSTANCE.getInt("wxzt9I", 0) == 1 && JuheSwitchChecker.isEnabled();
    }

    public final boolean isSecondaryFlagEnabled() {
        // Any value other than 1, including the 0 default, turns this flag off.
        return RemoteConfig.INSTANCE.getInt("SGugB47", 0) == 1;
    }

    private final boolean isNewUserShown() {
        return SpHelper.getBoolean("sp_config", "sp_key_new_user_showed", false);
    }

    private final boolean isEnterMainSaved() {
        return SpHelper.getBoolean("sp_config", "sp_key_enter_main", false);
    }
}
