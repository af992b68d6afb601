/*
 * Binds the views of the activity_premium_dialog2 layout into one object with typed, non-null
 * fields. Both inflate overloads build the view tree and hand its root to bind. bind casts the
 * root to RelativeLayout and looks up each required child by ID. It fails fast with a
 * NullPointerException that names the first ID it cannot find, so a returned binding never has a
 * missing child. The object only holds these references and keeps no other state.
 */
package com.talvelio.addition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvelio.addition.R;

/**
 * Instances come only from bind, so every field refers to a view in one inflated tree.
 */
public final class ActivityPremiumDialog2Binding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * This is the same object as rootView, because bind takes it from the cast root instead of
     * looking it up by ID.
     */
    @NonNull
    public final RelativeLayout activityPremiumDialog;

    @NonNull
    public final Button premimDialogButton2;

    @NonNull
    public final Button premimDialogButton3;

    @NonNull
    public final ImageView premimDialogImageView2;

    @NonNull
    public final TextView premimDialogTextView3;

    @NonNull
    public final TextView premimDialogTextView4;

    /**
     * Private, so callers cannot build a binding whose fields bind has not checked.
     */
    private ActivityPremiumDialog2Binding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout activityPremiumDialog, @NonNull Button premimDialogButton2,
            @NonNull Button premimDialogButton3, @NonNull ImageView premimDialogImageView2,
            @NonNull TextView premimDialogTextView3, @NonNull TextView premimDialogTextView4) {
        this.rootView = rootView;
        this.activityPremiumDialog = activityPremiumDialog;
        this.premimDialogButton2 = premimDialogButton2;
        this.premimDialogButton3 = premimDialogButton3;
        this.premimDialogImageView2 = premimDialogImageView2;
        this.premimDialogTextView3 = premimDialogTextView3;
        this.premimDialogTextView4 = premimDialogTextView4;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPremiumDialog2Binding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no parent layout params and is attached nowhere, so the
        // caller must add getRoot() to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPremiumDialog2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater give the root the parent's
        // layout params, while the attaching is done by the step below. Calling with
        // attachToParent true and a null parent throws a NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_premium_dialog2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPremiumDialog2Binding bind(@NonNull View rootView) {
        // A missing child view breaks out to the error below.
        int id;
        // Lookups run in field order, so when several children are missing, the message names the
        // first one. For example, if button2 is present and button3 is absent, id stays
        // R.id.premim_dialog_button3 when the break happens.
        missingId: {
            // The cast runs before any lookup, so a root that is not a RelativeLayout throws
            // ClassCastException before any missing-child check.
            RelativeLayout activityPremiumDialog = (RelativeLayout) rootView;

            id = R.id.premim_dialog_button2;
            // findChildViewById is generic, so a view with this ID but of another type fails with
            // ClassCastException here instead of returning null.
            Button premimDialogButton2 = ViewBindings.findChildViewById(rootView, id);
            if (premimDialogButton2 == null) {
                break missingId;
            }

            id = R.id.premim_dialog_button3;
            Button premimDialogButton3 = ViewBindings.findChildViewById(rootView, id);
            if (premimDialogButton3 == null) {
                break missingId;
            }

            id = R.id.premim_dialog_imageView2;
            ImageView premimDialogImageView2 = ViewBindings.findChildViewById(rootView, id);
            if (premimDialogImageView2 == null) {
                break missingId;
            }

            id = R.id.premim_dialog_textView3;
            TextView premimDialogTextView3 = ViewBindings.findChildViewById(rootView, id);
            if (premimDialogTextView3 == null) {
                break missingId;
            }

            id = R.id.premim_dialog_textView4;
            TextView premimDialogTextView4 = ViewBindings.findChildViewById(rootView, id);
            if (premimDialogTextView4 == null) {
                break missingId;
            }

            return new ActivityPremiumDialog2Binding((RelativeLayout) rootView, activityPremiumDialog,
                    premimDialogButton2, premimDialogButton3, premimDialogImageView2,
                    premimDialogTextView3, premimDialogTextView4);
        }
        // id still holds the last ID tried. getResourceName turns it into a full resource name
        // ending in id/premim_dialog_button3 for the example above, which makes the message
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
