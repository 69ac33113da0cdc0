/*
 * Binds the phone-login layout's views to typed final fields, so the screen reaches the phone and
 * code inputs, login texts, back icon, code row and countdown view without repeated lookups.
 * Either inflate overload inflates the layout and passes the root to bind. bind finds every
 * required view by ID and builds the binding through the private constructor, and fails at once on
 * the first view it cannot find.
 */
package reporter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.britetia.weatherprojects.R;
import com.britetia.weatherprojects.view.CountdownView;

/** 手机登录 */
public final class ActivityPhoneLoginBinding implements ViewBinding {
  public final AppCompatTextView btnLogin;

  /**
   * Private and exposed through getRootLayout and getRoot; bind casts the root view to
   * ConstraintLayout, so the layout's root must be one.
   */
  private final ConstraintLayout rootLayout;

  public final EditText inputCode;

  public final EditText inputPhone;

  public final AppCompatImageView ivBack;

  public final LinearLayout llCode;

  public final CountdownView countdownView;

  public final AppCompatTextView tvLogin;

  private ActivityPhoneLoginBinding(ConstraintLayout rootLayout,
      AppCompatTextView btnLogin, EditText inputCode,
      EditText inputPhone, AppCompatImageView ivBack,
      LinearLayout llCode, CountdownView countdownView,
      AppCompatTextView tvLogin) {
    this.rootLayout = rootLayout;
    this.btnLogin = btnLogin;
    this.inputCode = inputCode;
    this.inputPhone = inputPhone;
    this.ivBack = ivBack;
    this.llCode = llCode;
    this.countdownView = countdownView;
    this.tvLogin = tvLogin;
  }

  @Override
  public View getRoot() {
    return getRootLayout();
  }

  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  public static ActivityPhoneLoginBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  public static ActivityPhoneLoginBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches by hand below, so bind gets the inflated root rather than the
    // parent that an attaching inflate returns; parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_phone_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityPhoneLoginBinding bind(View rootView) {
    // Holds the ID of the lookup in progress so that, after a break out of the labeled block, the
    // message names the exact view not found.
    int id;
    missingId: {
      id = R.id.btnLogin;
      AppCompatTextView btnLogin = (AppCompatTextView) rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.input_code;
      EditText inputCode = (EditText) rootView.findViewById(id);
      if (inputCode == null) {
        break missingId;
      }

      id = R.id.input_phone;
      EditText inputPhone = (EditText) rootView.findViewById(id);
      if (inputPhone == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = (AppCompatImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.llCode;
      LinearLayout llCode = (LinearLayout) rootView.findViewById(id);
      if (llCode == null) {
        break missingId;
      }

      id = R.id.countdown_view;
      CountdownView countdownView = (CountdownView) rootView.findViewById(id);
      if (countdownView == null) {
        break missingId;
      }

      id = R.id.tvLogin;
      AppCompatTextView tvLogin = (AppCompatTextView) rootView.findViewById(id);
      if (tvLogin == null) {
        break missingId;
      }

      return new ActivityPhoneLoginBinding((ConstraintLayout) rootView, btnLogin, inputCode,
          inputPhone, ivBack, llCode, countdownView, tvLogin);
    }
    // Reached only through a break; lookups run in field order, so with both ivBack and tvLogin
    // absent the message names ivBack.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
