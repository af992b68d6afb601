/*
 * Binds the views of the activity_premium_dialog layout into one object with typed, non-null
 * fields. The inflate overloads create the tree and pass its root to bind. bind casts the root to
 * RelativeLayout, then looks up seven children by ID in a fixed order. The IDs for the two
 * buttons, the image and premim_dialog_textView3 have the same names as those in the premium
 * dialog 2 binding. This layout additionally requires the text views premim_dialog_textView,
 * premim_dialog_textView1 and premim_dialog_textView2. A missing child ends in a
 * NullPointerException naming its ID, so a returned binding always has all nine references set.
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
 * Built only by bind, so a caller can use every public field without a null check.
 */
public final class ActivityPremiumDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Refers to the root itself, not to a child found by ID.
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
    public final TextView premimDialogTextView;

    @NonNull
    public final TextView premimDialogTextView1;

    @NonNull
    public final TextView premimDialogTextView2;

    @NonNull
    public final TextView premimDialogTextView3;

    /**
     * Private, so a binding can only come from bind after every lookup has passed.
     */
    private ActivityPremiumDialogBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout activityPremiumDialog, @NonNull Button premimDialogButton2,
            @NonNull Button premimDialogButton3, @NonNull ImageView premimDialogImageView2,
            @NonNull TextView premimDialogTextView, @NonNull TextView premimDialogTextView1,
            @NonNull TextView premimDialogTextView2, @NonNull TextView premimDialogTextView3) {
        this.rootView = rootView;
        this.activityPremiumDialog = activityPremiumDialog;
        this.premimDialogButton2 = premimDialogButton2;
        this.premimDialogButton3 = premimDialogButton3;
        this.premimDialogImageView2 = premimDialogImageView2;
        this.premimDialogTextView = premimDialogTextView;
        this.premimDialogTextView1 = premimDialogTextView1;
        this.premimDialogTextView2 = premimDialogTextView2;
        this.premimDialogTextView3 = premimDialogTextView3;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPremiumDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is not attached and has no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPremiumDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params here. Attaching happens below, and
        // only when asked. attachToParent true with a null parent throws a NullPointerException at
        // addView.
        View root = inflater.inflate(R.layout.activity_premium_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPremiumDialogBinding bind(@NonNull View rootView) {
        // A missing child view breaks out to the error below.
        int id;
        // The seven lookups run in the order the fields are declared. If, say, only
        // premim_dialog_textView1 is absent, the four earlier lookups succeed and the break
        // happens with id equal to R.id.premim_dialog_textView1.
        missingId: {
            // The cast happens before any lookup, so a non-RelativeLayout root fails with
            // ClassCastException before any ID is checked.
            RelativeLayout activityPremiumDialog = (RelativeLayout) rootView;

            id = R.id.premim_dialog_button2;
            // The generic return is cast to the declared type at this assignment, so a view of the
            // wrong type under this ID throws ClassCastException rather than counting as missing.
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

            id = R.id.premim_dialog_textView;
            TextView premimDialogTextView = ViewBindings.findChildViewById(rootView, id);
            if (premimDialogTextView == null) {
                break missingId;
            }

            id = R.id.premim_dialog_textView1;
            TextView premimDialogTextView1 = ViewBindings.findChildViewById(rootView, id);
            if (premimDialogTextView1 == null) {
                break missingId;
            }

            id = R.id.premim_dialog_textView2;
            TextView premimDialogTextView2 = ViewBindings.findChildViewById(rootView, id);
            if (premimDialogTextView2 == null) {
                break missingId;
            }

            id = R.id.premim_dialog_textView3;
            TextView premimDialogTextView3 = ViewBindings.findChildViewById(rootView, id);
            if (premimDialogTextView3 == null) {
                break missingId;
            }

            return new ActivityPremiumDialogBinding((RelativeLayout) rootView, activityPremiumDialog,
                    premimDialogButton2, premimDialogButton3, premimDialogImageView2,
                    premimDialogTextView, premimDialogTextView1, premimDialogTextView2,
                    premimDialogTextView3);
        }
        // id is the ID whose lookup failed. In the example above, the message ends with
        // id/premim_dialog_textView1.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
