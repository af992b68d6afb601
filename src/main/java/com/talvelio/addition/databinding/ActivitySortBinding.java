/*
 * Wraps the root of the activity_sort layout, a RelativeLayout, with no child lookups. The inflate
 * overloads pass the new root to bind. bind rejects null, then casts the root and stores it both
 * as rootView and as the sortLayout field.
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

public final class ActivitySortBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Same object as rootView, taken from the cast root rather than found by ID.
     */
    @NonNull
    public final RelativeLayout sortLayout;

    private ActivitySortBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout sortLayout) {
        this.rootView = rootView;
        this.sortLayout = sortLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySortBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySortBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true with a null parent throws a NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_sort, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySortBinding bind(@NonNull View rootView) {
        // Casting null succeeds in Java, so this check keeps a null root from producing a binding
        // with null fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Any root that is not a RelativeLayout throws ClassCastException here.
        RelativeLayout sortLayout = (RelativeLayout) rootView;

        return new ActivitySortBinding((RelativeLayout) rootView, sortLayout);
    }
}
