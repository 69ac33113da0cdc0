/*
 * A bottom-anchored dialog fragment where the user types a short comment and hands it to
 * DanmakuHelper. onCreateView styles the dialog window and inflates the view binding.
 * onViewCreated then wires the send and close buttons, attaches the watcher that caps input and
 * updates the counter, opens the soft keyboard and sets the avatar. The listener classes reach the
 * private maxLength and binding fields through the static access methods. Sending trims the text,
 * refuses an empty result with a toast, and otherwise dismisses the dialog; showing and dismissing
 * both allow state loss.
 */
package reporter;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.ui.R;

import com.britetia.weatherprojects.bean.AuthorModel;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DanmakuInputDialog extends DialogFragment {
    /**
     * The companion's only factory is newInstance, which builds a dialog with no arguments.
     */
    public static final Companion Companion = new Companion(null);
    private DialogInputDanmakuBinding binding;
    /**
     * This is the character limit enforced by the text watcher, and it is shown as the right side
     * of the counter, for example "12/50".
     */
    private int maxLength = 50;
    /**
     * Only afterTextChanged does real work; the other two callbacks just check that the sequence
     * is non-null.
     */
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override // android.text.TextWatcher
        public void beforeTextChanged(CharSequence sequence, int i, int i2, int i3) {
            Intrinsics.checkNotNullParameter(sequence, "sequence");
        }

        @Override // android.text.TextWatcher
        public void onTextChanged(CharSequence sequence, int i, int i2, int i3) {
            Intrinsics.checkNotNullParameter(sequence, "sequence");
        }

        @Override // android.text.TextWatcher
        public void afterTextChanged(Editable editable) {
            Intrinsics.checkNotNullParameter(editable, "editable");
            // At or over the limit, everything from index maxLength onward is deleted. For
            // example, a paste that brings the text to 58 characters is cut back to 50.
            if (editable.length() >= DanmakuInputDialog.access$getMaxLength$p(DanmakuInputDialog.this)) {
                editable.delete(DanmakuInputDialog.access$getMaxLength$p(DanmakuInputDialog.this), editable.length());
            }
            // Empty input shows "0/" plus the limit and returns early. Otherwise the counter is
            // the current length, a slash and the limit, so 12 characters gives "12/50".
            if (TextUtils.isEmpty(DanmakuInputDialog.access$getBinding$p(DanmakuInputDialog.this).etInput.getText())) {
                DanmakuInputDialog danmakuInputDialog = DanmakuInputDialog.this;
                DanmakuInputDialog.access$getBinding$p(danmakuInputDialog).tvCount.setText(Intrinsics.stringPlus("0/", Integer.valueOf(DanmakuInputDialog.access$getMaxLength$p(danmakuInputDialog))));
                return;
            }
            TextView textView = DanmakuInputDialog.access$getBinding$p(DanmakuInputDialog.this).tvCount;
            StringBuilder append = new StringBuilder().append(DanmakuInputDialog.access$getBinding$p(DanmakuInputDialog.this).etInput.getText().toString().length()).append('/');
            textView.setText(append.append(DanmakuInputDialog.access$getMaxLength$p(DanmakuInputDialog.this)).toString());
        }
    };
    /**
     * Within this class the map is only ever cleared, by clearViews from onDestroyView.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    /**
     * These static accessors let the anonymous text watcher read the enclosing dialog's private
     * maxLength and binding fields.
     */
    public static final int access$getMaxLength$p(DanmakuInputDialog dialog) {
        return dialog.maxLength;
    }

    public static final DialogInputDanmakuBinding access$getBinding$p(DanmakuInputDialog dialog) {
        return dialog.binding;
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // No view is returned when the fragment has no dialog or the dialog has no window, so all
        // window setup and inflation below is skipped in that case.
        Window window = null;
        Dialog dialog = getDialog();
        if (dialog != null) {
            window = dialog.getWindow();
        }
        if (window == null) {
            return null;
        }
        // This clears decor padding and uses full width (-1, MATCH_PARENT) with content height
        // (-2, WRAP_CONTENT). It pins the dialog to the bottom (80 is Gravity.BOTTOM) and applies
        // the bottom-sheet animation on a transparent background.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.windowAnimations = R.style.Animation_Design_BottomSheetDialog;
        attributes.width = -1;
        attributes.height = -2;
        attributes.gravity = 80;
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setAttributes(attributes);
        // Inflates with attachToParent false and returns the root to the fragment. The binding
        // must be stored here because onViewCreated uses it directly.
        DialogInputDanmakuBinding inflated = DialogInputDanmakuBinding.inflate(layoutInflater, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(inflater, container, false)");
        this.binding = inflated;
        if (inflated == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            return null;
        }
        return inflated.getRoot();
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        DialogInputDanmakuBinding avatarBinding = null;
        // Send and close are routed to the static handlers below, which receive this dialog as
        // their first argument.
        binding.btnSend.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view2) {
                DanmakuInputDialog.onSendClicked(DanmakuInputDialog.this, view2);
            }
        });
        binding.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view2) {
                DanmakuInputDialog.onCloseClicked(DanmakuInputDialog.this, view2);
            }
        });
        // The watcher is attached before focus is requested. Soft input mode 5 is
        // SOFT_INPUT_STATE_ALWAYS_VISIBLE, so the keyboard opens together with the dialog.
        binding.etInput.addTextChangedListener(this.textWatcher);
        binding.etInput.requestFocus();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setSoftInputMode(5);
            }
        }
        // When there is no current valid reporter, the default avatar drawable is used; otherwise
        // the reporter's small avatar resource is shown.
        AuthorModel reporter = AuthorModel.Companion.getCurrentValidReporter();
        int avatarRes = reporter == null ? com.britetia.weatherprojects.R.drawable.ic_avatar_default
                : reporter.getModelSmallAvatarRes();
        DialogInputDanmakuBinding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            avatarBinding = currentBinding;
        }
        avatarBinding.ivAvatar.setImageResource(avatarRes);
    }

    private static final void onSendClicked(DanmakuInputDialog danmakuInputDialog, View view) {
        Intrinsics.checkNotNullParameter(danmakuInputDialog, "this$0");
        DialogInputDanmakuBinding inputBinding = danmakuInputDialog.binding;
        DialogInputDanmakuBinding resolvedBinding = null;
        if (inputBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inputBinding = null;
        }
        Editable text = inputBinding.etInput.getText();
        Intrinsics.checkNotNullExpressionValue(text, "binding.etInput.text");
        // A field that is empty once trimmed is rejected here; the trimmed text is what is sent.
        boolean isEmpty = StringsKt.trim(text.toString()).length() == 0;
        if (isEmpty) {
            DialogInputDanmakuBinding toastBinding = danmakuInputDialog.binding;
            if (toastBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                resolvedBinding = toastBinding;
            }
            // Empty input leaves the dialog open and shows a short toast built from the input
            // field's context.
            Toast.makeText(resolvedBinding.etInput.getContext(), "请输入弹幕", Toast.LENGTH_SHORT).show();
            return;
        }
        // After addDanmaku, dismissAllowingStateLoss closes the dialog without throwing even if
        // the host's state has already been saved.
        DanmakuHelper danmakuManager = DanmakuHelper.INSTANCE;
        DialogInputDanmakuBinding sendBinding = danmakuInputDialog.binding;
        if (sendBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            resolvedBinding = sendBinding;
        }
        danmakuManager.addDanmaku(StringsKt.trim(resolvedBinding.etInput.getText().toString()).toString());
        danmakuInputDialog.dismissAllowingStateLoss();
    }

    /**
     * Close discards whatever was typed, and nothing is sent.
     */
    private static final void onCloseClicked(DanmakuInputDialog danmakuInputDialog, View view) {
        Intrinsics.checkNotNullParameter(danmakuInputDialog, "this$0");
        danmakuInputDialog.dismissAllowingStateLoss();
    }

    @Override // androidx.fragment.app.DialogFragment
    public void show(FragmentManager fragmentManager, String str) {
        Intrinsics.checkNotNullParameter(fragmentManager, "manager");
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(this, str);
            transaction.commitAllowingStateLoss();
        } catch (Exception unused) {
        }
    }

    public void clearViews() {
        this.viewCache.clear();
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker constructorMarker) {
            this();
        }

        /**
         * newInstance takes no arguments, so maxLength always starts at 50.
         */
        public final DanmakuInputDialog newInstance() {
            return new DanmakuInputDialog();
        }
    }
}
