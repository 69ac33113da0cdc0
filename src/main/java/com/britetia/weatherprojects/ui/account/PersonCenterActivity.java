/*
 * Shows the personal center: an account header plus rows for voice playback, purchase history,
 * feedback, settings and login, each wired to its own throttled click listener. inflateViewBinding
 * builds the PersonCenterBinding, and onContentViewCreated passes it to setupBinding, which wires
 * the views once and logs the page view. updateUserInfo reads the current account and rewrites the
 * header. It runs at the end of setupViews and again on every onResume, so a login finished in
 * another screen shows when this one resumes.
 */
package com.britetia.weatherprojects.ui.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.britetia.weatherprojects.R;

import java.util.LinkedHashMap;
import java.util.Map;

import reporter.Account2;
import reporter.AccountManager;
import reporter.Analytics;
import reporter.AuthorRepository;
import reporter.BaseBindingActivity;
import reporter.CollectionUtils3;
import reporter.EquityStore;
import reporter.GlideExtensionKt;
import reporter.PersonCenterBinding;
import reporter.PrivacyLinkHelper;
import reporter.ActivityHelper;
import reporter.VoiceAssetLoader;

public final class PersonCenterActivity extends BaseBindingActivity {
    public static final PersonCenterActivity.Companion Companion = new PersonCenterActivity.Companion();
    /**
     * Per-instance map from view id to the View found, filled lazily by findCachedView.
     */
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();

    public static final class Companion {
        private Companion() {
        }

        /**
         * Builds an explicit Intent with no extras, so the screen needs nothing from its caller.
         */
        public final void start(Context context) {
            context.startActivity(new Intent(context, PersonCenterActivity.class));
        }
    }

    @Override
    public void onContentViewCreated(ViewBinding binding, Bundle bundle) {
        // The cast assumes the binding came from inflateBinding; any other binding type would
        // throw ClassCastException.
        setupBinding((PersonCenterBinding) binding, bundle);
    }

    public ViewBinding inflateViewBinding(LayoutInflater layoutInflater) {
        return inflateBinding(layoutInflater);
    }

    protected PersonCenterBinding inflateBinding(LayoutInflater inflater) {
        ActivityHelper.prepare(this);
        PersonCenterBinding binding = PersonCenterBinding.inflate(inflater);
        return binding;
    }

    protected void setupBinding(PersonCenterBinding binding, Bundle savedInstanceState) {
        setupViews();
        // savedInstanceState is not read; the screen's state is rebuilt each time from
        // VoiceAssetLoader and AccountManager, then the page view is logged.
        Analytics.logPage$default("personal", null, null, null, null, null, null, null, null, null, null, 2046, null);
    }

    private final void setupViews() {
        PersonCenterBinding binding = (PersonCenterBinding) getBinding();
        // The row (and with it the switch inside) starts from the stored voice setting; the click
        // listener flips the row's state afterwards.
        binding.playLayout.setSelected(VoiceAssetLoader.isEnabled());
        View playView = binding.playLayout;
        // 800L is the minimum gap in milliseconds between accepted clicks on a view; all six
        // listeners below use the same value.
        playView.setOnClickListener(new ToggleClickListener(playView, 800L));

        View backView = binding.backImage;
        backView.setOnClickListener(new BackClickListener(backView, 800L, this));

        View payRecordView = binding.payRecordText;
        payRecordView.setOnClickListener(new PurchaseHistoryClickListener(payRecordView, 800L, this));

        View feedbackView = binding.feedbackText;
        feedbackView.setOnClickListener(new FeedbackClickListener(feedbackView, 800L, this));

        View settingView = binding.settingText;
        settingView.setOnClickListener(new SettingClickListener(settingView, 800L, this));

        View loginView = binding.loginLayout;
        loginView.setOnClickListener(new LoginClickListener(loginView, 800L, this));
        // Fills the header before the first onResume, which calls it again.
        updateUserInfo();
        // When the primary flag is on and there is no equity, the purchase-history icon, text and
        // divider are hidden, and a GONE row takes no clicks. This check runs only in setupViews,
        // so equity gained later shows the row only after the activity is recreated.
        if (PrivacyLinkHelper.INSTANCE.isPrimaryFlagEnabled() && !EquityStore.INSTANCE.hasEquity()) {
            for (View view : CollectionUtils3.listOf(new View[]{((PersonCenterBinding) getBinding()).payRecordImage, ((PersonCenterBinding) getBinding()).payRecordText, ((PersonCenterBinding) getBinding()).divider})) {
                view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateUserInfo();
    }

    /**
     * Covers three cases. With no account or a guest account, the login row stays clickable and
     * enabled. A signed-in account disables the row, so tapping the header no longer opens the
     * login screen.
     */
    private final void updateUserInfo() {
        Account2 account = AccountManager.INSTANCE.getCurrentAccount();
        if (account == null) {
            ((PersonCenterBinding) getBinding()).userNameText.setText(getString(R.string.text_click_sign));
            ((PersonCenterBinding) getBinding()).loginLayout.setClickable(true);
            ((PersonCenterBinding) getBinding()).loginLayout.setEnabled(true);
            ((PersonCenterBinding) getBinding()).userIdText.setVisibility(View.GONE);
            ((PersonCenterBinding) getBinding()).avatarImage.setImageResource(R.drawable.ic_default_avatar);
        } else if (account.isGuest()) {
            ((PersonCenterBinding) getBinding()).avatarImage.setImageResource(R.drawable.ic_default_avatar);
            ((PersonCenterBinding) getBinding()).userNameText.setText(getString(R.string.text_click_sign));
            ((PersonCenterBinding) getBinding()).userIdText.setText("ID: " + account.userId);
            ((PersonCenterBinding) getBinding()).loginLayout.setClickable(true);
            ((PersonCenterBinding) getBinding()).loginLayout.setEnabled(true);
            // For a guest, the ID line shows only when EquityStore reports equity. The early
            // return skips the GONE call below.
            if (EquityStore.INSTANCE.hasEquity()) {
                ((PersonCenterBinding) getBinding()).userIdText.setVisibility(View.VISIBLE);
                return;
            }
            ((PersonCenterBinding) getBinding()).userIdText.setVisibility(View.GONE);
        } else {
            ((PersonCenterBinding) getBinding()).loginLayout.setClickable(false);
            ((PersonCenterBinding) getBinding()).loginLayout.setEnabled(false);
            // Only loginType 8 and 9 rewrite the name, ID and avatar. Any other value disables the
            // login row and leaves the rest of the header as it was.
            int loginType = account.loginType;
            if (loginType == 8) {
                ((PersonCenterBinding) getBinding()).userIdText.setVisibility(View.GONE);
                ((PersonCenterBinding) getBinding()).userNameText.setText("ID: " + account.userId);
                ((PersonCenterBinding) getBinding()).avatarImage.setImageResource(AuthorRepository.INSTANCE.currentAvatarRes());
            } else if (loginType == 9) {
                ((PersonCenterBinding) getBinding()).userIdText.setVisibility(View.VISIBLE);
                ((PersonCenterBinding) getBinding()).userNameText.setText(account.nickname);
                ((PersonCenterBinding) getBinding()).userIdText.setText("ID: " + account.userId);
                // Loads avatarUrl into the avatar view, passing ic_default_avatar for both
                // drawable arguments. The other literal arguments go to GlideExtensionKt
                // unchanged.
                GlideExtensionKt.loadImage$default(((PersonCenterBinding) getBinding()).avatarImage, account.avatarUrl, R.drawable.ic_default_avatar, R.drawable.ic_default_avatar, null, true, false, 80, null);
            }
        }
    }

    @Override
    public View findCachedView(int i) {
        // Checks the cache first and falls back to findViewById. Only non-null results are stored,
        // so for an id that is not found, each call searches again and returns null.
        Map<Integer, View> map = _$_findViewCache;
        View view = map.get(i);
        if (view == null) {
            view = findViewById(i);
            if (view == null) {
                view = null;
            } else {
                map.put(i, view);
            }
        }
        return view;
    }
}
