/*
 * Wraps the root of the activity_puzzle layout, a RelativeLayout, with no child lookups at all.
 * The inflate overloads build the tree and pass the root to bind. bind rejects null and casts the
 * root, and the root is both rootView and the puzzleLayout field.
 */
package com.talvelio.addition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvelio.addition.R;

public final class ActivityPuzzleBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Same object as rootView, taken straight from the cast root.
     */
    @NonNull
    public final RelativeLayout puzzleLayout;

    private ActivityPuzzleBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout puzzleLayout) {
        this.rootView = rootView;
        this.puzzleLayout = puzzleLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPuzzleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPuzzleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true with a null parent throws a NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_puzzle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPuzzleBinding bind(@NonNull View rootView) {
        // Casting null to RelativeLayout would succeed in Java, so without this check a null root
        // would give a binding with null fields. The inflate paths never pass null here.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other type throws ClassCastException here.
        RelativeLayout puzzleLayout = (RelativeLayout) rootView;

        return new ActivityPuzzleBinding((RelativeLayout) rootView, puzzleLayout);
    }
}
