/*
 * Binds the views of the activity_privacy_dialog layout: two buttons and one text view under a
 * RelativeLayout root. The inflate overloads build the tree and pass its root to bind. bind checks
 * each child by ID, stops at the first missing one with a NullPointerException naming it, and
 * otherwise returns a binding with all three references set.
 */
package com.talvelio.addition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvelio.addition.R;

/**
 * Unlike the premium dialog bindings, this one exposes the root only through getRoot, not as a
 * separate public field.
 */
public final class ActivityPrivacyDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button button;

    @NonNull
    public final Button button2;

    @NonNull
    public final TextView textView;

    private ActivityPrivacyDialogBinding(@NonNull RelativeLayout rootView, @NonNull Button button,
            @NonNull Button button2, @NonNull TextView textView) {
        this.rootView = rootView;
        this.button = button;
        this.button2 = button2;
        this.textView = textView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPrivacyDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the inflated root is left unattached for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPrivacyDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true needs a non-null parent, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.activity_privacy_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPrivacyDialogBinding bind(@NonNull View rootView) {
        // A missing child view breaks out to the error below.
        int id;
        // Checks run in the order button, button2, textView. If both buttons are missing, id ends
        // as R.id.button and the message names that one.
        missingId: {
            id = R.id.button;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.button2;
            Button button2 = ViewBindings.findChildViewById(rootView, id);
            if (button2 == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // The root is cast only here, after all three lookups. A non-RelativeLayout root with
            // every child present therefore fails with ClassCastException at this point, not
            // earlier.
            return new ActivityPrivacyDialogBinding((RelativeLayout) rootView, button, button2,
                    textView);
        }
        // id holds the ID of the lookup that broke out, turned into its full resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
