/*
 * Gives typed access to the views of the activity_current_errors layout, whose root is a
 * ScrollView also exposed as currentErrorsScrollView. inflate creates the layout unattached, adds
 * it to the parent only when attachToParent is true, then calls bind. bind finds the exit button,
 * the stars widget and the inner LinearLayout in turn, and every one of them is required.
 */
package com.talvelio.addition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvelio.addition.R;
import com.talvelio.addition.StarsWidget;

public final class ActivityCurrentErrorsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton activityCurrentErrorsBtnExit;

  @NonNull
  public final StarsWidget activityCurrentErrorsStarsWidget;

  @NonNull
  public final LinearLayout currentErrorsLayout;

  @NonNull
  public final ScrollView currentErrorsScrollView;

  private ActivityCurrentErrorsBinding(@NonNull ScrollView rootView,
      @NonNull ImageButton activityCurrentErrorsBtnExit,
      @NonNull StarsWidget activityCurrentErrorsStarsWidget,
      @NonNull LinearLayout currentErrorsLayout, @NonNull ScrollView currentErrorsScrollView) {
    this.rootView = rootView;
    this.activityCurrentErrorsBtnExit = activityCurrentErrorsBtnExit;
    this.activityCurrentErrorsStarsWidget = activityCurrentErrorsStarsWidget;
    this.currentErrorsLayout = currentErrorsLayout;
    this.currentErrorsScrollView = currentErrorsScrollView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCurrentErrorsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCurrentErrorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_current_errors, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCurrentErrorsBinding bind(@NonNull View rootView) {
    // id holds the ID currently being looked up, so the code after the labelled block can report
    // which one was missing.
    int id;
    missingId: {
      id = R.id.activity_current_errors_btn_exit;
      ImageButton activityCurrentErrorsBtnExit = ViewBindings.findChildViewById(rootView, id);
      if (activityCurrentErrorsBtnExit == null) {
        // Leaving the block skips construction and falls through to the exception below.
        break missingId;
      }

      id = R.id.activity_current_errors_stars_widget;
      StarsWidget activityCurrentErrorsStarsWidget = ViewBindings.findChildViewById(rootView, id);
      if (activityCurrentErrorsStarsWidget == null) {
        break missingId;
      }

      id = R.id.current_errors_layout;
      LinearLayout currentErrorsLayout = ViewBindings.findChildViewById(rootView, id);
      if (currentErrorsLayout == null) {
        break missingId;
      }

      // The scroll view is the root itself, so it needs no lookup and can't be the missing view.
      ScrollView currentErrorsScrollView = (ScrollView) rootView;

      return new ActivityCurrentErrorsBinding((ScrollView) rootView,
          activityCurrentErrorsBtnExit, activityCurrentErrorsStarsWidget, currentErrorsLayout,
          currentErrorsScrollView);
    }
    // Reached only when a lookup returned null; getResourceName turns the numeric ID into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
