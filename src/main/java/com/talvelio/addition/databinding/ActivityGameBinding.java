/*
 * Binds the activity_game layout, whose RelativeLayout root is also exposed as gameLayout, to
 * typed fields for two text views, two image views and a timer text. inflate creates the view
 * unattached, adds it to the parent when asked, and calls bind. bind looks up the five children
 * one after another and builds the binding only when all are present; otherwise it throws, naming
 * the first ID it could not find.
 */
package com.talvelio.addition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvelio.addition.R;

public final class ActivityGameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addText;

  @NonNull
  public final RelativeLayout gameLayout;

  @NonNull
  public final ImageView imageTimer;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final TextView textTimer;

  private ActivityGameBinding(@NonNull RelativeLayout rootView, @NonNull TextView addText,
      @NonNull RelativeLayout gameLayout, @NonNull ImageView imageTimer,
      @NonNull ImageView imageView, @NonNull TextView scoreText, @NonNull TextView textTimer) {
    this.rootView = rootView;
    this.addText = addText;
    this.gameLayout = gameLayout;
    this.imageTimer = imageTimer;
    this.imageView = imageView;
    this.scoreText = scoreText;
    this.textTimer = textTimer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGameBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so after a break it identifies the failing view.
    int id;
    missingId: {
      id = R.id.addText;
      TextView addText = ViewBindings.findChildViewById(rootView, id);
      if (addText == null) {
        break missingId;
      }

      // gameLayout is the root cast, not a lookup, so it sits between searches without changing
      // id.
      RelativeLayout gameLayout = (RelativeLayout) rootView;

      id = R.id.imageTimer;
      ImageView imageTimer = ViewBindings.findChildViewById(rootView, id);
      if (imageTimer == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.scoreText;
      TextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      id = R.id.textTimer;
      TextView textTimer = ViewBindings.findChildViewById(rootView, id);
      if (textTimer == null) {
        break missingId;
      }

      return new ActivityGameBinding((RelativeLayout) rootView, addText, gameLayout, imageTimer,
          imageView, scoreText, textTimer);
    }
    // Reached only after a break; the message includes the resource name of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
