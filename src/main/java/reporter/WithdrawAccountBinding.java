/*
 * View binding for the withdraw-account layout. It inflates the layout, looks up four required
 * child views by id and keeps them together with the ConstraintLayout root. bind throws a
 * NullPointerException that names the resource of the first required view it cannot find.
 */
package reporter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.britetia.weatherprojects.R;

public final class WithdrawAccountBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;
    public final AppCompatImageView back;
    public final TextView confirmWithdrawAccount;
    public final TextView tips;
    public final AppCompatTextView withdrawOut;

    @Override
    public View getRoot() {
        return getRootLayout();
    }

    private WithdrawAccountBinding(ConstraintLayout rootLayout,
                                   AppCompatImageView back,
                                   TextView confirmWithdrawAccount,
                                   TextView tips,
                                   AppCompatTextView withdrawOut) {
        this.rootLayout = rootLayout;
        this.back = back;
        this.confirmWithdrawAccount = confirmWithdrawAccount;
        this.tips = tips;
        this.withdrawOut = withdrawOut;
    }

    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * Inflates without a parent and without attaching.
     */
    public static WithdrawAccountBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WithdrawAccountBinding inflate(LayoutInflater inflater,
                                                 ViewGroup parent,
                                                 boolean attachToParent) {
        // The layout is always inflated with attach set to false and added by hand when requested,
        // so the returned root is the inflated view and not the parent.
        View root = inflater.inflate(R.layout.activity_withdraw_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The views are looked up in a fixed order, and id always holds the one currently being looked
     * up, so the error names the first view that is missing.
     */
    public static WithdrawAccountBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.ivBack;
            AppCompatImageView back = rootView.findViewById(R.id.ivBack);
            if (back != null) {
                id = R.id.tvConfirmWithdrawAccount;
                TextView confirmWithdrawAccount = rootView.findViewById(R.id.tvConfirmWithdrawAccount);
                if (confirmWithdrawAccount != null) {
                    id = R.id.tvTips;
                    TextView tips = rootView.findViewById(R.id.tvTips);
                    if (tips != null) {
                        id = R.id.tvWithDrawOut;
                        AppCompatTextView withdrawOut = rootView.findViewById(R.id.tvWithDrawOut);
                        if (withdrawOut != null) {
                            // The root is cast to ConstraintLayout, so a layout whose root is a
                            // different type throws ClassCastException.
                            return new WithdrawAccountBinding((ConstraintLayout) rootView, back,
                                    confirmWithdrawAccount, tips, withdrawOut);
                        }
                    }
                }
            }
            // Leaving the labelled block reaches the throw below only when one of the lookups
            // returned null.
            break missingId;
        }
        // getResourceName returns the full resource name in the form package:id/name, such as the
        // name ending in id/tvTips.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
