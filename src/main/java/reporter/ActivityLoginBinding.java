/*
 * Holds typed references to the views of the activity_login layout so callers reach them without
 * repeated lookups. A binding comes either from inflate, which inflates the layout and hands its
 * root to bind, or from bind on a root that is already inflated. bind looks up ten required views
 * in a fixed order and throws as soon as one is missing. The constructor then fills ivClose and
 * shakeView by their own lookups, and getRoot returns the root the binding was built from.
 */
package reporter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.britetia.weatherprojects.R;

public final class ActivityLoginBinding implements ViewBinding {
    public final AppCompatCheckBox cbAgree;
    public final ConstraintLayout clAgree;
    public final AppCompatImageView ivBackGround;
    public final AppCompatImageView ivIcon;
    public final LinearLayout llLogin;
    public final LinearLayout phoneLogin;
    private final ConstraintLayout rootView;
    public final AppCompatTextView tvAgree;
    public final AppCompatTextView tvTitle;
    public final LinearLayout wxLogin;
    /** The close (back) arrow and the price tips that shake on a rejected back press. */
    public final AppCompatImageView ivClose;
    public final View shakeView;

    private ActivityLoginBinding(ConstraintLayout rootView, AppCompatTextView tvTitle, AppCompatCheckBox cbAgree, ConstraintLayout clAgree, AppCompatImageView ivBackGround, LinearLayout llLogin, AppCompatImageView ivIcon, LinearLayout phoneLogin, AppCompatTextView tvAgree, LinearLayout wxLogin) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.cbAgree = cbAgree;
        this.clAgree = clAgree;
        this.ivBackGround = ivBackGround;
        this.llLogin = llLogin;
        this.ivIcon = ivIcon;
        this.phoneLogin = phoneLogin;
        this.tvAgree = tvAgree;
        this.wxLogin = wxLogin;
        // These two are found inside the constructor and get no null check like the ten views bind
        // requires, so either field is null when the layout lacks mIvBack or buyTips.
        this.ivClose = rootView.findViewById(R.id.mIvBack);
        this.shakeView = rootView.findViewById(R.id.buyTips);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attachToRoot false, so the inflater can build layout params
        // from it without attaching; attaching happens explicitly below, and with attachToParent
        // true a parent must be supplied.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityLoginBinding bind(View rootView) {
        // Starts as the clAgree id because the clAgree check below has no else branch: when that
        // lookup returns null, control falls through with this value and the exception names
        // clAgree.
        int missingId = R.id.clAgree;
        int ivIconId = R.id.ivIcon;
        int ivBackGroundId = R.id.ivBackGround;
        int tvTitleId = com.britetia.weatherprojects.R.id.tvTitle;
        // Lookups are nested in layout order, and the first null stops the chain and records its
        // id in missingId, so only the first missing view is reported.
        AppCompatTextView tvTitle = (AppCompatTextView) rootView.findViewById(tvTitleId);
        if (tvTitle != null) {
            AppCompatCheckBox cbAgree = (AppCompatCheckBox) rootView.findViewById(com.britetia.weatherprojects.R.id.cbAgree);
            if (cbAgree != null) {
                ConstraintLayout clAgree = (ConstraintLayout) rootView.findViewById(com.britetia.weatherprojects.R.id.clAgree);
                if (clAgree != null) {
                    AppCompatImageView ivBackGround = (AppCompatImageView) rootView.findViewById(com.britetia.weatherprojects.R.id.ivBackGround);
                    if (ivBackGround != null) {
                        LinearLayout llLogin = (LinearLayout) rootView.findViewById(com.britetia.weatherprojects.R.id.llLogin);
                        if (llLogin != null) {
                            AppCompatImageView ivIcon = (AppCompatImageView) rootView.findViewById(com.britetia.weatherprojects.R.id.ivIcon);
                            if (ivIcon != null) {
                                LinearLayout phoneLogin = (LinearLayout) rootView.findViewById(com.britetia.weatherprojects.R.id.phone_login);
                                if (phoneLogin != null) {
                                    AppCompatTextView tvAgree = (AppCompatTextView) rootView.findViewById(com.britetia.weatherprojects.R.id.tvAgree);
                                    if (tvAgree != null) {
                                        LinearLayout wxLogin = (LinearLayout) rootView.findViewById(com.britetia.weatherprojects.R.id.wx_login);
                                        if (wxLogin != null) {
                                            // The root itself is cast to ConstraintLayout, so a
                                            // root of another type fails here with
                                            // ClassCastException rather than with the missing-view
                                            // error.
                                            return new ActivityLoginBinding((ConstraintLayout) rootView, tvTitle, cbAgree, clAgree, ivBackGround, llLogin, ivIcon, phoneLogin, tvAgree, wxLogin);
                                        }
                                        missingId = com.britetia.weatherprojects.R.id.wx_login;
                                    } else {
                                        missingId = com.britetia.weatherprojects.R.id.tvAgree;
                                    }
                                } else {
                                    missingId = com.britetia.weatherprojects.R.id.phone_login;
                                }
                            } else {
                                missingId = ivIconId;
                            }
                        } else {
                            missingId = com.britetia.weatherprojects.R.id.llLogin;
                        }
                    } else {
                        missingId = ivBackGroundId;
                    }
                }
            } else {
                missingId = com.britetia.weatherprojects.R.id.cbAgree;
            }
        } else {
            missingId = tvTitleId;
        }
        // getResourceName turns the numeric id into its full package:type/entry name, so a missing
        // wx_login view yields a message naming that entry rather than a bare number.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
