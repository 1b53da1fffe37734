/*
 * Wraps the activity_web layout, a LinearLayout root with one required child, webContainer, which
 * is also a LinearLayout. inflate creates the tree and bind checks that webContainer exists before
 * it builds the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltavan.book.R;

/**
 * Holds the views of activity_web (WebActivity): AgentWeb adds its page to webContainer.
 */
public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Found by id in bind's search below the root, so it is a separate view from rootView even
   * though both share a type.
   */
  @NonNull
  public final LinearLayout webContainer;

  /**
   * Public, so a binding can also be built from two views the caller already holds, without the
   * check in bind.
   */
  public ActivityWebBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout webContainer) {
    this.rootView = rootView;
    this.webContainer = webContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes yield no layout params at inflation
    // time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; with attachToParent the caller must pass a parent.
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    // With a single lookup, the exception can only ever name webContainer.
    int id;
    // Lookups run in field order; the first absent view is named in the exception.
    missingId: {
      id = R.id.webContainer;
      LinearLayout webContainer = ViewBindings.findChildViewById(rootView, id);
      if (webContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound view is not a LinearLayout.
      return new ActivityWebBinding((LinearLayout) rootView, webContainer);
    }
    // Converts the id to its package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
