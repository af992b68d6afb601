/*
 * Binds the activity_errors_set layout, whose RelativeLayout root doubles as activityErrorsLayout,
 * together with a button row, a learn button and an inner LinearLayout. inflate inflates it
 * without attaching, adds it to the parent only when attachToParent is true, and delegates to
 * bind. bind checks each required child by ID and stops at the first one that is missing.
 */
package com.talvelio.addition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvelio.addition.R;

public final class ActivityErrorsSetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityErrorsLayout;

  @NonNull
  public final LinearLayout activityErrorsSetBtns;

  @NonNull
  public final ImageButton btnErrorsLearn;

  @NonNull
  public final LinearLayout errorsLayout;

  private ActivityErrorsSetBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityErrorsLayout,
      @NonNull LinearLayout activityErrorsSetBtns, @NonNull ImageButton btnErrorsLearn,
      @NonNull LinearLayout errorsLayout) {
    this.rootView = rootView;
    this.activityErrorsLayout = activityErrorsLayout;
    this.activityErrorsSetBtns = activityErrorsSetBtns;
    this.btnErrorsLearn = btnErrorsLearn;
    this.errorsLayout = errorsLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityErrorsSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityErrorsSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; attaching happens explicitly below, so bind
    // always gets the layout's own root.
    View root = inflater.inflate(R.layout.activity_errors_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityErrorsSetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup; it is never searched for, so it can't be the reported
      // missing ID.
      RelativeLayout activityErrorsLayout = (RelativeLayout) rootView;

      id = R.id.activity_errors_set_btns;
      LinearLayout activityErrorsSetBtns = ViewBindings.findChildViewById(rootView, id);
      if (activityErrorsSetBtns == null) {
        // Jumps past the constructor call to the exception, carrying the current id.
        break missingId;
      }

      id = R.id.btn_errors_learn;
      ImageButton btnErrorsLearn = ViewBindings.findChildViewById(rootView, id);
      if (btnErrorsLearn == null) {
        break missingId;
      }

      id = R.id.errors_layout;
      LinearLayout errorsLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorsLayout == null) {
        break missingId;
      }

      return new ActivityErrorsSetBinding((RelativeLayout) rootView, activityErrorsLayout,
          activityErrorsSetBtns, btnErrorsLearn, errorsLayout);
    }
    // Converts the failing numeric ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
