/*
 * Wraps the input dialog's layout: close and send buttons, text field, avatar and counter. inflate
 * creates the tree and passes it to bind, which finds each child by id and throws with the name of
 * the first one missing.
 */
package reporter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.britetia.weatherprojects.R;

/**
 * Binding for the dialog_input_danmaku layout (danmaku input dialog).
 */
public final class DialogInputDanmakuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView btnSend;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvCount;

  /**
   * Private, so every instance comes from bind after all five lookups succeeded, and no field is
   * ever null.
   */
  private DialogInputDanmakuBinding(@NonNull LinearLayout rootView, @NonNull TextView btnClose, @NonNull TextView btnSend, @NonNull EditText etInput, @NonNull ImageView ivAvatar, @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnSend = btnSend;
    this.etInput = etInput;
    this.ivAvatar = ivAvatar;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputDanmakuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputDanmakuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added afterwards, so the returned root is the layout's own view and
    // not the parent. Attaching with a null parent throws in addView.
    View root = inflater.inflate(R.layout.dialog_input_danmaku, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputDanmakuBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup. A break leaves id at the missing view and skips the
    // lookups after it.
    missingId: {
      id = R.id.btn_close;
      TextView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_send;
      TextView btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.et_input;
      // The id must name an EditText or a subclass; any other view type fails here with a
      // ClassCastException.
      EditText etInput = rootView.findViewById(id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a LinearLayout.
      return new DialogInputDanmakuBinding((LinearLayout) rootView, btnClose, btnSend, etInput, ivAvatar, tvCount);
    }
    // The message ends with the resource name, e.g. one ending in id/tv_count.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
