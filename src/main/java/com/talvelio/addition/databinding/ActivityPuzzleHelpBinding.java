/*
 * Binds the views of the activity_puzzle_help layout: an exit image button, a hint text view, a
 * hint button and an instruction text view under a RelativeLayout root. The inflate overloads
 * build the tree and pass its root to bind. bind finds each child by ID, and the first missing one
 * ends in a NullPointerException carrying its resource name. A returned binding has all four
 * references set.
 */
package com.talvelio.addition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvelio.addition.R;

public final class ActivityPuzzleHelpBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageButton puzzleHelpExit;

    @NonNull
    public final TextView puzzleHelpHint;

    @NonNull
    public final Button puzzleHelpHintBtn;

    /**
     * Bound from R.id.segment_help_instruction. The field name is derived from the underscored ID,
     * while the other three IDs are already camel case.
     */
    @NonNull
    public final TextView segmentHelpInstruction;

    /**
     * Private, so every instance has passed bind's lookups.
     */
    private ActivityPuzzleHelpBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageButton puzzleHelpExit, @NonNull TextView puzzleHelpHint,
            @NonNull Button puzzleHelpHintBtn, @NonNull TextView segmentHelpInstruction) {
        this.rootView = rootView;
        this.puzzleHelpExit = puzzleHelpExit;
        this.puzzleHelpHint = puzzleHelpHint;
        this.puzzleHelpHintBtn = puzzleHelpHintBtn;
        this.segmentHelpInstruction = segmentHelpInstruction;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPuzzleHelpBinding inflate(@NonNull LayoutInflater inflater) {
        // The root comes back unattached, and no parent supplies its layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPuzzleHelpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must be non-null, or addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_puzzle_help, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPuzzleHelpBinding bind(@NonNull View rootView) {
        // A missing child view breaks out to the error below.
        int id;
        // Lookups go exit, hint, hint button, instruction. If the hint and the instruction are
        // both absent, the break happens with id equal to R.id.puzzleHelpHint.
        missingId: {
            id = R.id.puzzleHelpExit;
            // A view with this ID that is not an ImageButton throws ClassCastException at this
            // assignment rather than being reported as missing.
            ImageButton puzzleHelpExit = ViewBindings.findChildViewById(rootView, id);
            if (puzzleHelpExit == null) {
                break missingId;
            }

            id = R.id.puzzleHelpHint;
            TextView puzzleHelpHint = ViewBindings.findChildViewById(rootView, id);
            if (puzzleHelpHint == null) {
                break missingId;
            }

            id = R.id.puzzleHelpHintBtn;
            Button puzzleHelpHintBtn = ViewBindings.findChildViewById(rootView, id);
            if (puzzleHelpHintBtn == null) {
                break missingId;
            }

            id = R.id.segment_help_instruction;
            TextView segmentHelpInstruction = ViewBindings.findChildViewById(rootView, id);
            if (segmentHelpInstruction == null) {
                break missingId;
            }

            // The root is cast only after all lookups succeed, so a non-RelativeLayout root
            // surfaces as ClassCastException here.
            return new ActivityPuzzleHelpBinding((RelativeLayout) rootView, puzzleHelpExit,
                    puzzleHelpHint, puzzleHelpHintBtn, segmentHelpInstruction);
        }
        // id is the failed ID, shown by its full resource name, e.g. ending in id/puzzleHelpHint
        // in the example above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
