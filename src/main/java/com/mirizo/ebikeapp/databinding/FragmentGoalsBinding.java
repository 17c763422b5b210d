/*
 * Binds the fragment_goals layout: a LinearLayout root holding an included switch row and an
 * included goals block, each exposed as its own binding. inflate builds the tree and passes it to
 * bind. bind resolves both IDs in order, binds each included layout, and throws
 * NullPointerException naming the first ID it cannot find.
 */
package com.mirizo.ebikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirizo.ebikeapp.R;

@SuppressWarnings("AndroidJdkLibsChecker")
public final class FragmentGoalsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemSettingsSwitchBinding goalStatus;

  @NonNull
  public final GoalsBinding goals;

  private FragmentGoalsBinding(@NonNull LinearLayout rootView,
      @NonNull ItemSettingsSwitchBinding goalStatus, @NonNull GoalsBinding goals) {
    this.rootView = rootView;
    this.goalStatus = goalStatus;
    this.goals = goals;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGoalsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGoalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below because inflating with attach set to true would return the
    // parent rather than the new root, and bind needs the root.
    View root = inflater.inflate(R.layout.fragment_goals, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGoalsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // goalStatus is found and bound before goals is looked up, so a fault in the switch row
    // surfaces first.
    missingId: {
      id = R.id.goalStatus;
      View goalStatus = ViewBindings.findChildViewById(rootView, id);
      if (goalStatus == null) {
        break missingId;
      }
      ItemSettingsSwitchBinding goalStatusBinding = ItemSettingsSwitchBinding.bind(goalStatus);

      id = R.id.goals;
      View goals = ViewBindings.findChildViewById(rootView, id);
      if (goals == null) {
        break missingId;
      }
      GoalsBinding goalsBinding = GoalsBinding.bind(goals);

      return new FragmentGoalsBinding((LinearLayout) rootView, goalStatusBinding, goalsBinding);
    }
    // id still holds the ID whose lookup failed when control arrives here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
