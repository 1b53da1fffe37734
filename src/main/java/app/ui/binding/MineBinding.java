/*
 * Wraps an already inflated view tree with a LinearLayout root and fifteen children: eight
 * PropertyView rows, a circular avatar image, a LinearLayout, four TextViews and a MediumTextView.
 * There are no inflate overloads, so the caller provides the view and passes it to bind. bind
 * resolves every child and hands them to the constructor in field order. The fields are final and
 * public and are read directly by callers.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.seltavan.book.R;
import com.seltavan.comm.view.MediumTextView;
import com.seltavan.comm.view.PropertyView;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds no state beyond sixteen final references set once in the constructor.
 */
public final class MineBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The eight PropertyView fields from barAbout to barVersion share one type, so the compiler does
   * not check their argument positions in the constructor.
   */
  @NonNull
  public final PropertyView barAbout;

  @NonNull
  public final PropertyView barAccount;

  @NonNull
  public final PropertyView barBill;

  @NonNull
  public final PropertyView barConsume;

  @NonNull
  public final PropertyView barFeedback;

  @NonNull
  public final PropertyView barProtocolPrivate;

  @NonNull
  public final PropertyView barProtocolUser;

  @NonNull
  public final PropertyView barVersion;

  /**
   * Typed as the circle image view class, so the view with this ID must be that class or a
   * subclass.
   */
  @NonNull
  public final CircleImageView ivAvatar;

  /**
   * Declared and looked up as a LinearLayout, so the view with this ID must be a LinearLayout or a
   * subclass.
   */
  @NonNull
  public final LinearLayout rlCurrency;

  @NonNull
  public final TextView tvCharge;

  @NonNull
  public final TextView tvCoin;

  @NonNull
  public final TextView tvCurrency;

  @NonNull
  public final TextView tvId;

  /**
   * Typed as MediumTextView, not TextView, so a plain TextView with this ID fails the cast in
   * bind.
   */
  @NonNull
  public final MediumTextView tvNickName;

  /**
   * The constructor checks nothing. Only bind guarantees that all fifteen views exist.
   */
  public MineBinding(@NonNull LinearLayout rootView, @NonNull PropertyView barAbout,
      @NonNull PropertyView barAccount, @NonNull PropertyView barBill,
      @NonNull PropertyView barConsume, @NonNull PropertyView barFeedback,
      @NonNull PropertyView barProtocolPrivate, @NonNull PropertyView barProtocolUser,
      @NonNull PropertyView barVersion, @NonNull CircleImageView ivAvatar,
      @NonNull LinearLayout rlCurrency, @NonNull TextView tvCharge, @NonNull TextView tvCoin,
      @NonNull TextView tvCurrency, @NonNull TextView tvId, @NonNull MediumTextView tvNickName) {
    this.rootView = rootView;
    this.barAbout = barAbout;
    this.barAccount = barAccount;
    this.barBill = barBill;
    this.barConsume = barConsume;
    this.barFeedback = barFeedback;
    this.barProtocolPrivate = barProtocolPrivate;
    this.barProtocolUser = barProtocolUser;
    this.barVersion = barVersion;
    this.ivAvatar = ivAvatar;
    this.rlCurrency = rlCurrency;
    this.tvCharge = tvCharge;
    this.tvCoin = tvCoin;
    this.tvCurrency = tvCurrency;
    this.tvId = tvId;
    this.tvNickName = tvNickName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up fifteen children in declaration order, and the first one absent is reported by its
   * resource name. The root is cast to LinearLayout only after every lookup succeeds.
   */
  @NonNull
  public static MineBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The labeled block is left by break on the first null lookup; since id was set just before
    // that lookup, the error below names exactly that view.
    missingId: {
      id = R.id.barAbout;
      // Each typed variable casts the generic result from findChildViewById, so a view of the
      // wrong class throws ClassCastException here rather than reaching the missing-ID path.
      PropertyView barAbout = ViewBindings.findChildViewById(rootView, id);
      if (barAbout == null) {
        break missingId;
      }

      id = R.id.barAccount;
      PropertyView barAccount = ViewBindings.findChildViewById(rootView, id);
      if (barAccount == null) {
        break missingId;
      }

      id = R.id.barBill;
      PropertyView barBill = ViewBindings.findChildViewById(rootView, id);
      if (barBill == null) {
        break missingId;
      }

      id = R.id.barConsume;
      PropertyView barConsume = ViewBindings.findChildViewById(rootView, id);
      if (barConsume == null) {
        break missingId;
      }

      id = R.id.barFeedback;
      PropertyView barFeedback = ViewBindings.findChildViewById(rootView, id);
      if (barFeedback == null) {
        break missingId;
      }

      id = R.id.barProtocolPrivate;
      PropertyView barProtocolPrivate = ViewBindings.findChildViewById(rootView, id);
      if (barProtocolPrivate == null) {
        break missingId;
      }

      id = R.id.barProtocolUser;
      PropertyView barProtocolUser = ViewBindings.findChildViewById(rootView, id);
      if (barProtocolUser == null) {
        break missingId;
      }

      id = R.id.barVersion;
      PropertyView barVersion = ViewBindings.findChildViewById(rootView, id);
      if (barVersion == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.rlCurrency;
      LinearLayout rlCurrency = ViewBindings.findChildViewById(rootView, id);
      if (rlCurrency == null) {
        break missingId;
      }

      id = R.id.tvCharge;
      TextView tvCharge = ViewBindings.findChildViewById(rootView, id);
      if (tvCharge == null) {
        break missingId;
      }

      id = R.id.tvCoin;
      TextView tvCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvCoin == null) {
        break missingId;
      }

      id = R.id.tvCurrency;
      TextView tvCurrency = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrency == null) {
        break missingId;
      }

      id = R.id.tvId;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      MediumTextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly; the TextView-typed ones
      // tvCharge, tvCoin, tvCurrency and tvId could be swapped without a compile error.
      return new MineBinding((LinearLayout) rootView, barAbout, barAccount, barBill, barConsume,
          barFeedback, barProtocolPrivate, barProtocolUser, barVersion, ivAvatar, rlCurrency, tvCharge, tvCoin, tvCurrency, tvId,
          tvNickName);
    }
    // The resource name, in package:type/entry form, is what the NullPointerException message
    // carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
