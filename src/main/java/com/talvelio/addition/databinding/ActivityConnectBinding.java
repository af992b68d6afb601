/*
 * Holds typed references to the views of the activity_connect layout: the root RelativeLayout,
 * exposed both as the root and as activityConnect, and the required help button. inflate inflates
 * the layout without attaching it, adds it to the parent when asked, then hands it to bind, which
 * looks up the child by ID.
 */
package com.talvelio.addition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvelio.addition.R;

public final class ActivityConnectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityConnect;

  @NonNull
  public final Button connectHelpButton;

  private ActivityConnectBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityConnect, @NonNull Button connectHelpButton) {
    this.rootView = rootView;
    this.activityConnect = activityConnect;
    this.connectHelpButton = connectHelpButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectBinding bind(@NonNull View rootView) {
    // The root itself is the activityConnect view, so it needs no lookup.
    RelativeLayout activityConnect = (RelativeLayout) rootView;


    Button connectHelpButton = ViewBindings.findChildViewById(rootView, R.id.connect_help_button);
    // A missing help button fails at once with an exception naming the resource ID, rather than
    // leaving a null field.
    if (connectHelpButton == null) {
      String missingId = rootView.getResources().getResourceName(R.id.connect_help_button);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ActivityConnectBinding((RelativeLayout) rootView, activityConnect, connectHelpButton
        );
  }
}
