/*
 * Binds the fragment_user layout, exposing its LinearLayout root, an ImageView, a
 * SimpleDoneEditText and six included rows, each wrapped in its own ItemTwoLineBinding. bind finds
 * every id in a fixed order. For an included row it looks up the row's root view and hands it to
 * ItemTwoLineBinding.bind, so the nested bindings are built from the same tree. A lookup that
 * fails stops at that id and throws with its resource name; otherwise every field is set and
 * non-null.
 */
package com.mirizo.ebikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirizo.ebikeapp.R;
import com.mirizo.ebikeapp.ui.custom.SimpleDoneEditText;

public final class FragmentUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Included rows are held as ItemTwoLineBinding objects rather than plain views, built in bind
   * from the view found under each row's id.
   */
  @NonNull
  public final ItemTwoLineBinding birthYear;

  @NonNull
  public final ItemTwoLineBinding bodyHeight;

  @NonNull
  public final ItemTwoLineBinding bodyWeight;

  @NonNull
  public final ItemTwoLineBinding gender;

  @NonNull
  public final ItemTwoLineBinding hrMaxValue;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final SimpleDoneEditText nameEditText;

  @NonNull
  public final ItemTwoLineBinding userHRMax;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument is null.
   */
  private FragmentUserBinding(@NonNull LinearLayout rootView, @NonNull ItemTwoLineBinding birthYear,
      @NonNull ItemTwoLineBinding bodyHeight, @NonNull ItemTwoLineBinding bodyWeight,
      @NonNull ItemTwoLineBinding gender, @NonNull ItemTwoLineBinding hrMaxValue,
      @NonNull ImageView imageView, @NonNull SimpleDoneEditText nameEditText,
      @NonNull ItemTwoLineBinding userHRMax) {
    this.rootView = rootView;
    this.birthYear = birthYear;
    this.bodyHeight = bodyHeight;
    this.bodyWeight = bodyWeight;
    this.gender = gender;
    this.hrMaxValue = hrMaxValue;
    this.imageView = imageView;
    this.nameEditText = nameEditText;
    this.userHRMax = userHRMax;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. The add to parent happens only when asked, and then parent must
    // not be null.
    View root = inflater.inflate(R.layout.fragment_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below, naming its id.
    int id;
    // Each included row is checked for null before its nested bind runs, so an absent row throws
    // here with the row's id. Example: if birthYear and bodyHeight are found but bodyWeight is
    // not, id is R.id.bodyWeight at the break, and the two nested bindings already built are
    // discarded.
    missingId: {
      id = R.id.birthYear;
      View birthYear = ViewBindings.findChildViewById(rootView, id);
      if (birthYear == null) {
        break missingId;
      }
      // The found row view is wrapped by ItemTwoLineBinding.bind. Any exception from this nested
      // call propagates directly rather than through the labeled block's message.
      ItemTwoLineBinding binding_birthYear = ItemTwoLineBinding.bind(birthYear);

      id = R.id.bodyHeight;
      View bodyHeight = ViewBindings.findChildViewById(rootView, id);
      if (bodyHeight == null) {
        break missingId;
      }
      ItemTwoLineBinding binding_bodyHeight = ItemTwoLineBinding.bind(bodyHeight);

      id = R.id.bodyWeight;
      View bodyWeight = ViewBindings.findChildViewById(rootView, id);
      if (bodyWeight == null) {
        break missingId;
      }
      ItemTwoLineBinding binding_bodyWeight = ItemTwoLineBinding.bind(bodyWeight);

      id = R.id.gender;
      View gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }
      ItemTwoLineBinding binding_gender = ItemTwoLineBinding.bind(gender);

      id = R.id.hrMaxValue;
      View hrMaxValue = ViewBindings.findChildViewById(rootView, id);
      if (hrMaxValue == null) {
        break missingId;
      }
      ItemTwoLineBinding binding_hrMaxValue = ItemTwoLineBinding.bind(hrMaxValue);

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.nameEditText;
      SimpleDoneEditText nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.userHRMax;
      View userHRMax = ViewBindings.findChildViewById(rootView, id);
      if (userHRMax == null) {
        break missingId;
      }
      ItemTwoLineBinding binding_userHRMax = ItemTwoLineBinding.bind(userHRMax);

      // Six of the eight arguments are nested bindings and two are plain views; the cast requires
      // the root to be a LinearLayout.
      return new FragmentUserBinding((LinearLayout) rootView, binding_birthYear, binding_bodyHeight,
          binding_bodyWeight, binding_gender, binding_hrMaxValue, imageView, nameEditText,
          binding_userHRMax);
    }
    // Reached only by a break, with id naming the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
