/*
 * Binds the VIP purchase-notes screen layout to typed fields. inflate builds the tree from
 * R.layout.activity_vip_buy_notes and passes the root to bind. bind finds each required child by
 * ID, returning a binding that holds all of them or throwing for the first one missing. The root
 * must be a RelativeLayout and is stored twice, as the root and as contentLayout. The fields cover
 * the list, loading, empty, error and refresh views plus the header's title, back and refund
 * controls.
 */
package reporter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.britetia.weatherprojects.R;
import com.britetia.weatherprojects.view.CircleProgressBar;

public final class VipBuyNotesBinding implements ViewBinding {
  public final AppCompatImageView applyForRefund;

  public final CircleProgressBar progressBar;

  public final AppCompatImageView backButton;

  public final LinearLayout noDataLayout;

  public final LinearLayout refreshLayout;

  public final RecyclerView recyclerView;

  /**
   * contentLayout is the root view itself, not a separate child, so it and getRootLayout return
   * the same object.
   */
  public final RelativeLayout contentLayout;

  public final TextView titleText;

  public final TextView errorMessageText;

  public final TextView refreshText;

  private final RelativeLayout rootLayout;

  @Override
  public View getRoot() {
    return getRootLayout();
  }

  private VipBuyNotesBinding(RelativeLayout rootLayout, AppCompatImageView applyForRefund, CircleProgressBar progressBar, AppCompatImageView backButton, LinearLayout noDataLayout, LinearLayout refreshLayout, RecyclerView recyclerView, RelativeLayout contentLayout, TextView titleText, TextView errorMessageText, TextView refreshText) {
    this.rootLayout = rootLayout;
    this.applyForRefund = applyForRefund;
    this.progressBar = progressBar;
    this.backButton = backButton;
    this.noDataLayout = noDataLayout;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.errorMessageText = errorMessageText;
    this.refreshText = refreshText;
  }

  public RelativeLayout getRootLayout() {
    return this.rootLayout;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * parent.
   */
  public static VipBuyNotesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and adds the root itself when asked. parent must then
   * be non-null or addView throws.
   */
  public static VipBuyNotesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_vip_buy_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the IDs in a fixed order (apply_for_refund, circle_progress_bar, ivBack, llNoData,
   * llRefresh, recyclerView, title_bar_title, tvNotesErrorMessage, tvRefresh) and reports only the
   * first missing one. For example, if both llNoData and tvRefresh are absent, the message names
   * llNoData.
   */
  public static VipBuyNotesBinding bind(View rootView) {
    int missingId;
    AppCompatImageView applyForRefund = (AppCompatImageView) rootView.findViewById(R.id.apply_for_refund);
    if (applyForRefund != null) {
      CircleProgressBar progressBar = (CircleProgressBar) rootView.findViewById(R.id.circle_progress_bar);
      if (progressBar != null) {
        AppCompatImageView backButton = (AppCompatImageView) rootView.findViewById(R.id.ivBack);
        if (backButton != null) {
          LinearLayout noDataLayout = (LinearLayout) rootView.findViewById(R.id.llNoData);
          if (noDataLayout != null) {
            LinearLayout refreshLayout = (LinearLayout) rootView.findViewById(R.id.llRefresh);
            if (refreshLayout != null) {
              RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
              if (recyclerView != null) {
                // Reached only after the first six lookups succeed. A root that is not a
                // RelativeLayout throws ClassCastException here, even if later IDs are also
                // missing.
                RelativeLayout contentLayout = (RelativeLayout) rootView;
                TextView titleText = (TextView) rootView.findViewById(R.id.title_bar_title);
                if (titleText != null) {
                  TextView errorMessageText = (TextView) rootView.findViewById(R.id.tvNotesErrorMessage);
                  if (errorMessageText != null) {
                    TextView refreshText = (TextView) rootView.findViewById(R.id.tvRefresh);
                    if (refreshText != null) {
                      // The same root is passed both as the stored root and as contentLayout.
                      return new VipBuyNotesBinding((RelativeLayout) rootView, applyForRefund, progressBar, backButton, noDataLayout, refreshLayout, recyclerView, contentLayout, titleText, errorMessageText, refreshText);
                    }
                    missingId = R.id.tvRefresh;
                  } else {
                    missingId = R.id.tvNotesErrorMessage;
                  }
                } else {
                  missingId = R.id.title_bar_title;
                }
              } else {
                missingId = R.id.recyclerView;
              }
            } else {
              missingId = R.id.llRefresh;
            }
          } else {
            missingId = R.id.llNoData;
          }
        } else {
          missingId = R.id.ivBack;
        }
      } else {
        missingId = R.id.circle_progress_bar;
      }
    } else {
      missingId = R.id.apply_for_refund;
    }
    // Reached only when a lookup returned null. getResourceName turns the numeric ID into its full
    // resource name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
  }
}
