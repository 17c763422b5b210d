/*
 * Binds the item_trips_goal_status layout: a FrameLayout root with a bottom RelativeLayout, a
 * SeekBar, a trophy image and two included value boxes. inflate creates the tree and passes it to
 * bind. bind checks children in field order and wraps each included box in its own
 * GoalStatusValueboxBinding. The two value boxes share one binding type but are bound from
 * different included views, so each field addresses its own copy of that layout. A failure in any
 * direct lookup stops binding and throws with the name of the first missing ID.
 */
package com.mirizo.ebikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirizo.ebikeapp.R;

public final class ItemTripsGoalStatusBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout bottomLayout;

  /**
   * Nested binding for one included value box. Its views are reached through this object, and its
   * root through getRoot().
   */
  @NonNull
  public final GoalStatusValueboxBinding remainingDistanceLayout;

  @NonNull
  public final SeekBar seekBar;

  /**
   * A second GoalStatusValueboxBinding of the same type as remainingDistanceLayout, bound to a
   * different included view, so the two never share views.
   */
  @NonNull
  public final GoalStatusValueboxBinding targetDistanceLayout;

  @NonNull
  public final ImageView trophyImage;

  /**
   * Private; instances come only from bind, after every lookup and both nested binds have
   * returned.
   */
  private ItemTripsGoalStatusBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout bottomLayout,
      @NonNull GoalStatusValueboxBinding remainingDistanceLayout, @NonNull SeekBar seekBar,
      @NonNull GoalStatusValueboxBinding targetDistanceLayout, @NonNull ImageView trophyImage) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.remainingDistanceLayout = remainingDistanceLayout;
    this.seekBar = seekBar;
    this.targetDistanceLayout = targetDistanceLayout;
    this.trophyImage = trophyImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTripsGoalStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTripsGoalStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind gets the FrameLayout root. It is attached afterwards
    // only when requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_trips_goal_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTripsGoalStatusBinding bind(@NonNull View rootView) {
    // Breaks out of the block with id set to the first missing view.
    int id;
    missingId: {
      id = R.id.bottomLayout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.remainingDistanceLayout;
      // The include is located as a plain View first, so a missing include takes the same break
      // path as the direct children.
      View remainingDistanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (remainingDistanceLayout == null) {
        break missingId;
      }
      // GoalStatusValueboxBinding.bind is called before seekBar is checked. Anything it raises for
      // the included layout's own views surfaces here, ahead of later lookups.
      GoalStatusValueboxBinding binding_remainingDistanceLayout = GoalStatusValueboxBinding.bind(remainingDistanceLayout);

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.targetDistanceLayout;
      View targetDistanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (targetDistanceLayout == null) {
        break missingId;
      }
      // Same nested bind as for the remaining-distance box, applied to the target-distance
      // include, and it runs before trophyImage is checked.
      GoalStatusValueboxBinding binding_targetDistanceLayout = GoalStatusValueboxBinding.bind(targetDistanceLayout);

      id = R.id.trophyImage;
      ImageView trophyImage = ViewBindings.findChildViewById(rootView, id);
      if (trophyImage == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root. Passing any other view type throws
      // ClassCastException after all lookups and nested binds have succeeded.
      return new ItemTripsGoalStatusBinding((FrameLayout) rootView, bottomLayout,
          binding_remainingDistanceLayout, seekBar, binding_targetDistanceLayout, trophyImage);
    }
    // id holds the first direct child that was absent; for example, if bottomLayout exists but the
    // remaining-distance include does not, the message names remainingDistanceLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
