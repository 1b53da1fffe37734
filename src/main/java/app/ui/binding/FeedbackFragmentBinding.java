/*
 * View binding for the feedback layout. inflate builds the tree, and bind resolves two input
 * fields, the title bar and three text views by id into final fields, throwing with the resource
 * name of the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltavan.book.R;
import com.seltavan.comm.view.CommTitleBarView;
import com.seltavan.comm.view.MediumTextView;

public final class FeedbackFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final CommTitleBarView titleBar;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final MediumTextView tvPhone;

  /**
   * Receives views that bind has already checked; the constructor itself does no checks.
   */
  public FeedbackFragmentBinding(@NonNull LinearLayout rootView, @NonNull EditText etContent,
      @NonNull EditText etPhone, @NonNull CommTitleBarView titleBar, @NonNull TextView tvAction,
      @NonNull TextView tvCount, @NonNull MediumTextView tvPhone) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.etPhone = etPhone;
    this.titleBar = titleBar;
    this.tvAction = tvAction;
    this.tvCount = tvCount;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the new root can be returned. It is added to parent afterwards
    // only on request, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so the code after this labeled block can name the missing view.
    missingId: {
      // The layout's id is et_content, unlike the camel-case ids below, though the field is still
      // named etContent.
      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CommTitleBarView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvAction;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      MediumTextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      // All six views were found; the root is cast to LinearLayout, which throws if the layout's
      // root is another type.
      return new FeedbackFragmentBinding((LinearLayout) rootView, etContent, etPhone, titleBar,
          tvAction, tvCount, tvPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carrying the full resource name of the missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
