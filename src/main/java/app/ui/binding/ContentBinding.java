/*
 * Wraps an already inflated view tree that holds a LinearLayout and a NestedScrollView under a
 * RelativeLayout root. It offers bind only, with no inflate overloads, so the caller inflates or
 * obtains the view first. bind looks up llContent, then viewContent, and throws a
 * NullPointerException naming the first one absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.seltavan.book.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ContentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final NestedScrollView viewContent;

  public ContentBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llContent,
      @NonNull NestedScrollView viewContent) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.viewContent = viewContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.viewContent;
      NestedScrollView viewContent = ViewBindings.findChildViewById(rootView, id);
      if (viewContent == null) {
        break missingId;
      }

      // Reached only when both lookups returned views; the root cast then fails with
      // ClassCastException if the root is not a RelativeLayout.
      return new ContentBinding((RelativeLayout) rootView, llContent, viewContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
