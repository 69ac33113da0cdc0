/*
 * Bottom sheet that asks for location permission, optionally as a repeat request with different
 * texts. Factory methods in Companion put two flags into the arguments, and onCreate reads them
 * back. Creation also records in preferences that the request was shown and when. The allow button
 * dismisses the sheet and asks for any missing permissions. The close button marks the dismissal
 * as a close, and onDismiss then shows the repeat dialog or notifies the listener. Analytics
 * events are logged only when the sheet comes from the privacy flow.
 */
package reporter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.britetia.weatherprojects.R;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PrivacyPermissionDialog extends BottomSheetDialogFragment {

    private PrivacyPermissionBinding binding;
    /**
     * Cleared in onDestroyView so entries do not outlive the fragment's view.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    private boolean isRequestAgain;
    private boolean fromPrivacyDialog;
    private DismissListener listener;
    /**
     * Set only by the close button; onDismiss uses it to tell a close from other dismissals such
     * as back press or allow.
     */
    private boolean closeClicked;

    /**
     * Singleton built with a null marker, reached as PrivacyPermissionDialog.Companion.
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {

        private Companion() {}

        public Companion(ConstructorMarker marker) {
            this();
        }

        public final PrivacyPermissionDialog newInstance(boolean fromPrivacyDialog) {
            PrivacyPermissionDialog dialog = new PrivacyPermissionDialog();
            Bundle args = new Bundle();
            // Arguments survive fragment recreation, unlike constructor fields; onCreate reads
            // this key back.
            args.putBoolean("a_key_f_g", fromPrivacyDialog);
            dialog.setArguments(args);
            return dialog;
        }

        public final PrivacyPermissionDialog newInstanceRequestAgain(boolean fromPrivacyDialog) {
            PrivacyPermissionDialog dialog = new PrivacyPermissionDialog();
            Bundle args = new Bundle();
            // Marks the repeat request, which changes the texts and the logged event names.
            args.putBoolean("is_request_again", true);
            args.putBoolean("a_key_f_g", fromPrivacyDialog);
            dialog.setArguments(args);
            return dialog;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every onCreate, so the timestamp is refreshed whenever the fragment is
        // recreated.
        SpHelper.put("sp_config", "location_permission_request", true);
        SpHelper.put("sp_config", "location_permission_request_time", System.currentTimeMillis());
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
        // Missing arguments default both flags to false, which gives the first-request sheet with
        // no analytics.
        isRequestAgain = getArguments() == null ? false : getArguments().getBoolean("is_request_again");
        fromPrivacyDialog = getArguments() == null ? false : getArguments().getBoolean("a_key_f_g");

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = PrivacyPermissionBinding.inflate(inflater, container, false);
        // Without the repeat flag, the layout's own texts are kept.
        if (isRequestAgain) {
            binding.title.setText(R.string.permission_location_request_again_title);
            binding.description.setText(R.string.permission_location_request_again_description);
            binding.allowButton.setText(R.string.permission_location_request_allow);
        }
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupListeners();
    }

    private void setupListeners() {
        binding.allowButton.setOnClickListener(v -> {
            // Dismissing before the request hides the sheet behind the system permission prompt.
            dismiss();
            String[] permissions = PermissionChecker2.PERMISSIONS;
            // Only missing permissions trigger a request; if all are granted, the sheet just
            // closes.
            if (!PermissionChecker2.hasPermissions(getActivity(), Arrays.copyOf(permissions, permissions.length))) {
                try {
                    if (getActivity() != null) {
                        // Request code 3; the result is delivered to the hosting activity, not to
                        // this fragment.
                        ActivityCompat.requestPermissions(getActivity(), PermissionChecker2.PERMISSIONS, 3);
                    }
                } catch (Throwable ignore) {
                }
                dismissAllowingStateLoss();
            }
            // 122870 is the bit mask of the parameters left at their default values
            if (fromPrivacyDialog && !isRequestAgain) {
                Analytics.trackEvent("privacy_dialog", null, null,
                        "permission_1", null, null,
                        null, null, null, null, null, null,
                        null, "become", null, null, null, 122870, null);
            }
            if (fromPrivacyDialog && isRequestAgain) {
                Analytics.trackEvent("privacy_dialog", null, null,
                        "permission_2", null, null,
                        null, null, null, null, null, null,
                        null, "become", null, null, null, 122870, null);
            }
        });

        binding.closeButton.setOnClickListener(v -> {
            // Set before dismiss so onDismiss sees the close when it runs.
            closeClicked = true;
            dismiss();
            // Only a close of the first sheet is logged; closing the repeat sheet logs nothing.
            if (fromPrivacyDialog && !isRequestAgain) {
                Analytics.trackEvent("privacy_dialog", null, null,
                        "permission_1", null, null,
                        null, null, null, null, null, null,
                        null, "closure", null, null, null, 122870, null);
            }
        });


    }


    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Closing the first sheet in the privacy flow opens the repeat sheet instead of notifying
        // the listener. Other closes call the listener, and non-close dismissals do neither.
        if (fromPrivacyDialog && !isRequestAgain && closeClicked) {
            PermissionDialogHelper.INSTANCE.showPermissionAgainDialog(getParentFragmentManager(), fromPrivacyDialog);
        } else if (closeClicked) {
            if (listener != null) {
                listener.onDismissed();
            }
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Adds the fragment directly and commits allowing state loss, so showing after state
            // is saved does not throw. Any exception is swallowed, and the sheet may then not
            // appear.
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (Exception ignore) {
        }
    }

    public interface DismissListener{
        void onDismissed();
    }

    /**
     * The listener fires only on the close path in onDismiss, and only when the repeat sheet is
     * not shown.
     */
    public final void setListener(DismissListener dismissListener) {
        this.listener = dismissListener;
    }

    public void clearViewCache() {
        viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

}
