/*
 * Binds the reward-number dialog layout: a FrameLayout root with an EditText and a TextView used
 * as the confirm control. inflate builds the tree from dialog_reward_num, and bind resolves the
 * two children by id. bind throws with the id's resource name when either child is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltavan.book.R;

/**
 * Holds the views of dialog_reward_num (RewardNumDialog): a number field and its confirm button.
 */
public final class RewardNumBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Declared as TextView, so the layout's view with this id only needs to be a TextView or a
   * subclass of it.
   */
  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final EditText etNum;

  public RewardNumBinding(@NonNull FrameLayout rootView, @NonNull TextView btnConfirm,
      @NonNull EditText etNum) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.etNum = etNum;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardNumBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent to build layout params from, the root's layout attributes are dropped until
    // something adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardNumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; with attachToParent the caller must pass a parent.
    View root = inflater.inflate(R.layout.dialog_reward_num, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardNumBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; the first absent view is named in the exception.
    missingId: {
      id = R.id.btnConfirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.etNum;
      EditText etNum = ViewBindings.findChildViewById(rootView, id);
      if (etNum == null) {
        break missingId;
      }

      // The root must be a FrameLayout here, unlike the LinearLayout roots the other dialog
      // bindings cast to.
      return new RewardNumBinding((FrameLayout) rootView, btnConfirm, etNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
