/*
 * Wraps the activity_suggest layout: a LinearLayout root holding two EditText fields and two
 * TextViews, exposed as final fields. inflate creates the views and hands them to bind. bind
 * resolves all four children by id before it builds the binding, so a caller either gets every
 * field filled or gets an exception.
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

/**
 * Holds the views of activity_suggest (SuggestActivity): the suggestion, a contact, the length
 * counter and the submit button.
 */
public final class ActivitySuggestBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etContact;

  @NonNull
  public final EditText etSuggest;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Public, so a caller already holding the five views can build a binding directly and skip the
   * id checks in bind; each argument is stored as given.
   */
  public ActivitySuggestBinding(@NonNull LinearLayout rootView, @NonNull EditText etContact,
      @NonNull EditText etSuggest, @NonNull TextView tvCount, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.etContact = etContact;
    this.etSuggest = etSuggest;
    this.tvCount = tvCount;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySuggestBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root keeps no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySuggestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; with attachToParent the caller must pass a parent.
    View root = inflater.inflate(R.layout.activity_suggest, parent, false);
    // The root is added only after inflation, which keeps the returned view the layout root rather
    // than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySuggestBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that the code after the block can still read which
    // lookup failed.
    int id;
    // Lookups run in field order; the first absent view is named in the exception.
    missingId: {
      // If etContact and etSuggest resolve but tvCount does not, id ends as R.id.tvCount and
      // tvSubmit is never searched.
      id = R.id.etContact;
      EditText etContact = ViewBindings.findChildViewById(rootView, id);
      if (etContact == null) {
        break missingId;
      }

      id = R.id.etSuggest;
      EditText etSuggest = ViewBindings.findChildViewById(rootView, id);
      if (etSuggest == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound view is not a LinearLayout.
      return new ActivitySuggestBinding((LinearLayout) rootView, etContact, etSuggest, tvCount,
          tvSubmit);
    }
    // Maps the id to its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
