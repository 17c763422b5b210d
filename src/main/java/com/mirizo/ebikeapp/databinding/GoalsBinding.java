/*
 * Binds R.layout.goals: a LinearLayout root holding the goalsMin, goalsMax and goalsPrompt
 * TextViews, a SeekBar and three included rows. Each included row is found as a plain View and
 * wrapped by TripsValueOneColumnBinding.bind. bind visits the ids in a fixed order and stops at
 * the first one that is absent, reporting it by resource name. Callers reach a row's own children
 * through its nested binding field.
 */
package com.mirizo.ebikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirizo.ebikeapp.R;

/**
 * Holds the views of R.layout.goals.
 */
public final class GoalsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView goalsMax;

  @NonNull
  public final TextView goalsMin;

  /**
   * goalsMonth, goalsWeek and goalsYear hold nested bindings, not views.
   */
  @NonNull
  public final TripsValueOneColumnBinding goalsMonth;

  @NonNull
  public final TextView goalsPrompt;

  @NonNull
  public final SeekBar goalsSeekbar;

  @NonNull
  public final TripsValueOneColumnBinding goalsWeek;

  @NonNull
  public final TripsValueOneColumnBinding goalsYear;

  private GoalsBinding(@NonNull LinearLayout rootView, @NonNull TextView goalsMax,
      @NonNull TextView goalsMin, @NonNull TripsValueOneColumnBinding goalsMonth,
      @NonNull TextView goalsPrompt, @NonNull SeekBar goalsSeekbar,
      @NonNull TripsValueOneColumnBinding goalsWeek,
      @NonNull TripsValueOneColumnBinding goalsYear) {
    this.rootView = rootView;
    this.goalsMax = goalsMax;
    this.goalsMin = goalsMin;
    this.goalsMonth = goalsMonth;
    this.goalsPrompt = goalsPrompt;
    this.goalsSeekbar = goalsSeekbar;
    this.goalsWeek = goalsWeek;
    this.goalsYear = goalsYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoalsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params in the layout file are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.goals, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoalsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.goalsMax;
      TextView goalsMax = ViewBindings.findChildViewById(rootView, id);
      if (goalsMax == null) {
        break missingId;
      }

      id = R.id.goalsMin;
      TextView goalsMin = ViewBindings.findChildViewById(rootView, id);
      if (goalsMin == null) {
        break missingId;
      }

      id = R.id.goalsMonth;
      // The row is looked up as a plain View because the nested binding decides what its root must
      // be.
      View goalsMonth = ViewBindings.findChildViewById(rootView, id);
      if (goalsMonth == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. Any exception it throws surfaces before
      // goalsPrompt, goalsSeekbar, goalsWeek or goalsYear is checked.
      TripsValueOneColumnBinding binding_goalsMonth = TripsValueOneColumnBinding.bind(goalsMonth);

      id = R.id.goalsPrompt;
      TextView goalsPrompt = ViewBindings.findChildViewById(rootView, id);
      if (goalsPrompt == null) {
        break missingId;
      }

      id = R.id.goalsSeekbar;
      // The SeekBar type is not checked at runtime by findChildViewById, so a view of another
      // class fails at this assignment with ClassCastException and not with the missing-id
      // message.
      SeekBar goalsSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (goalsSeekbar == null) {
        break missingId;
      }

      id = R.id.goalsWeek;
      View goalsWeek = ViewBindings.findChildViewById(rootView, id);
      if (goalsWeek == null) {
        break missingId;
      }
      // As with goalsMonth, the week row is bound before goalsYear is looked for.
      TripsValueOneColumnBinding binding_goalsWeek = TripsValueOneColumnBinding.bind(goalsWeek);

      id = R.id.goalsYear;
      View goalsYear = ViewBindings.findChildViewById(rootView, id);
      if (goalsYear == null) {
        break missingId;
      }
      TripsValueOneColumnBinding binding_goalsYear = TripsValueOneColumnBinding.bind(goalsYear);

      // The arguments follow the constructor's order, with the nested bindings in the month, week
      // and year slots rather than the raw views.
      return new GoalsBinding((LinearLayout) rootView, goalsMax, goalsMin, binding_goalsMonth, goalsPrompt, goalsSeekbar, binding_goalsWeek, binding_goalsYear);
    }
    // id holds the last id that was tried, so the message names the view that stopped the lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
