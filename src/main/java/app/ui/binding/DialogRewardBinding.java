package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltavan.book.R;

/**
 * Holds the views of dialog_reward (RewardDialog): three tabs (gift, monthly vote, recommendation
 * vote), the gift and vote grids, the balance and the confirm button.
 */
public final class DialogRewardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvReward;

  @NonNull
  public final RecyclerView rvVote;

  @NonNull
  public final TextView tabCoin;

  @NonNull
  public final TextView tabMonth;

  @NonNull
  public final TextView tabRecommend;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvReward;

  public DialogRewardBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvReward,
      @NonNull RecyclerView rvVote, @NonNull TextView tabCoin, @NonNull TextView tabMonth,
      @NonNull TextView tabRecommend, @NonNull TextView tvBalance, @NonNull TextView tvCount,
      @NonNull TextView tvDetail, @NonNull TextView tvReward) {
    this.rootView = rootView;
    this.rvReward = rvReward;
    this.rvVote = rvVote;
    this.tabCoin = tabCoin;
    this.tabMonth = tabMonth;
    this.tabRecommend = tabRecommend;
    this.tvBalance = tvBalance;
    this.tvCount = tvCount;
    this.tvDetail = tvDetail;
    this.tvReward = tvReward;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; with attachToParent the caller must pass a parent.
    View root = inflater.inflate(R.layout.dialog_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRewardBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; the first absent view is named in the exception.
    missingId: {
      id = R.id.rvReward;
      RecyclerView rvReward = ViewBindings.findChildViewById(rootView, id);
      if (rvReward == null) {
        break missingId;
      }

      id = R.id.rvVote;
      RecyclerView rvVote = ViewBindings.findChildViewById(rootView, id);
      if (rvVote == null) {
        break missingId;
      }

      id = R.id.tabCoin;
      TextView tabCoin = ViewBindings.findChildViewById(rootView, id);
      if (tabCoin == null) {
        break missingId;
      }

      id = R.id.tabMonth;
      TextView tabMonth = ViewBindings.findChildViewById(rootView, id);
      if (tabMonth == null) {
        break missingId;
      }

      id = R.id.tabRecommend;
      TextView tabRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tabRecommend == null) {
        break missingId;
      }

      id = R.id.tvBalance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvDetail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tvReward;
      TextView tvReward = ViewBindings.findChildViewById(rootView, id);
      if (tvReward == null) {
        break missingId;
      }

      return new DialogRewardBinding((LinearLayout) rootView, rvReward, rvVote, tabCoin, tabMonth,
          tabRecommend, tvBalance, tvCount, tvDetail, tvReward);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
