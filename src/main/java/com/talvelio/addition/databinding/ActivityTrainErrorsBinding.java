/*
 * Binds the views of the activity_train_errors layout: a progress bar found by ID and the
 * RelativeLayout root. The inflate overloads build the tree and pass its root to bind. bind
 * requires the progress bar to be present, then casts the root. It returns a binding where
 * trainErrorsLayout and rootView are the same object.
 */
package com.talvelio.addition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvelio.addition.R;

public final class ActivityTrainErrorsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ProgressBar errorsProgressBar;

    /**
     * Not looked up by ID. bind takes it from the root, so it always equals what getRoot returns.
     */
    @NonNull
    public final RelativeLayout trainErrorsLayout;

    private ActivityTrainErrorsBinding(@NonNull RelativeLayout rootView,
            @NonNull ProgressBar errorsProgressBar, @NonNull RelativeLayout trainErrorsLayout) {
        this.rootView = rootView;
        this.errorsProgressBar = errorsProgressBar;
        this.trainErrorsLayout = trainErrorsLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTrainErrorsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, leaving the root unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTrainErrorsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true needs a non-null parent, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.activity_train_errors, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTrainErrorsBinding bind(@NonNull View rootView) {
        // A missing child view breaks out to the error below.
        int id;
        // There is a single required child, so the only error this block can report is the
        // progress bar's ID.
        missingId: {
            id = R.id.errors_progress_bar;
            // A view with this ID that is not a ProgressBar throws ClassCastException at this
            // assignment instead of being treated as missing.
            ProgressBar errorsProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (errorsProgressBar == null) {
                break missingId;
            }

            // The cast follows the progress bar check, so a non-RelativeLayout root is only
            // detected once that child has been found.
            RelativeLayout trainErrorsLayout = (RelativeLayout) rootView;

            return new ActivityTrainErrorsBinding((RelativeLayout) rootView, errorsProgressBar,
                    trainErrorsLayout);
        }
        // id can only be R.id.errors_progress_bar here, so the message ends with
        // id/errors_progress_bar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
