/*
 * Binds the views of the activity_settings layout, whose root is a LinearLayout rather than the
 * RelativeLayout used by the other bindings here. It exposes nine children: an exit image button,
 * two buttons, two text views, a spinner and three AppCompat switches. The inflate overloads
 * create the tree and pass its root to bind. bind looks each child up by ID in a fixed order and
 * throws a NullPointerException naming the first missing one. Otherwise it returns a binding whose
 * fields are all set. The object holds only these references and adds no behaviour to the views.
 */
package com.talvelio.addition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvelio.addition.R;

/**
 * getRoot is narrowed to LinearLayout, so callers get the root's real type without casting.
 */
public final class ActivitySettingsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton activitySettingsErrorsBtnExit;

    @NonNull
    public final Button btnRemoveAds;

    @NonNull
    public final TextView notificationTime;

    @NonNull
    public final Button settingsPrivacyPolicy;

    @NonNull
    public final Spinner spinner;

    /**
     * The three switches are AppCompat SwitchCompat views, so a layout using the framework Switch
     * under these IDs would fail the typed lookup in bind with ClassCastException.
     */
    @NonNull
    public final SwitchCompat switchMusic;

    @NonNull
    public final SwitchCompat switchNotification;

    @NonNull
    public final SwitchCompat switchSound;

    @NonNull
    public final TextView textMax;

    /**
     * Private, so every instance comes from bind with all nine children found.
     */
    private ActivitySettingsBinding(@NonNull LinearLayout rootView,
            @NonNull ImageButton activitySettingsErrorsBtnExit, @NonNull Button btnRemoveAds,
            @NonNull TextView notificationTime, @NonNull Button settingsPrivacyPolicy,
            @NonNull Spinner spinner, @NonNull SwitchCompat switchMusic,
            @NonNull SwitchCompat switchNotification, @NonNull SwitchCompat switchSound,
            @NonNull TextView textMax) {
        this.rootView = rootView;
        this.activitySettingsErrorsBtnExit = activitySettingsErrorsBtnExit;
        this.btnRemoveAds = btnRemoveAds;
        this.notificationTime = notificationTime;
        this.settingsPrivacyPolicy = settingsPrivacyPolicy;
        this.spinner = spinner;
        this.switchMusic = switchMusic;
        this.switchNotification = switchNotification;
        this.switchSound = switchSound;
        this.textMax = textMax;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root unattached and without parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params during inflation. Attaching it with
        // attachToParent true requires a non-null parent, or addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettingsBinding bind(@NonNull View rootView) {
        // A missing child view breaks out to the error below.
        int id;
        // The order here sets which ID is reported. If both spinner and textMax are missing, the
        // five earlier lookups pass and the break happens with id equal to R.id.spinner.
        missingId: {
            id = R.id.activity_settings_errors_btn_exit;
            // The generic result is cast to ImageButton at this assignment, and each later lookup
            // works the same way, so a type mismatch throws ClassCastException instead of breaking
            // out.
            ImageButton activitySettingsErrorsBtnExit = ViewBindings.findChildViewById(rootView, id);
            if (activitySettingsErrorsBtnExit == null) {
                break missingId;
            }

            id = R.id.btn_remove_ads;
            Button btnRemoveAds = ViewBindings.findChildViewById(rootView, id);
            if (btnRemoveAds == null) {
                break missingId;
            }

            id = R.id.notificationTime;
            TextView notificationTime = ViewBindings.findChildViewById(rootView, id);
            if (notificationTime == null) {
                break missingId;
            }

            id = R.id.settings_privacy_policy;
            Button settingsPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
            if (settingsPrivacyPolicy == null) {
                break missingId;
            }

            // Spinner is the fifth of the nine lookups. Everything before it has already been
            // found when this check runs.
            id = R.id.spinner;
            Spinner spinner = ViewBindings.findChildViewById(rootView, id);
            if (spinner == null) {
                break missingId;
            }

            id = R.id.switchMusic;
            SwitchCompat switchMusic = ViewBindings.findChildViewById(rootView, id);
            if (switchMusic == null) {
                break missingId;
            }

            id = R.id.switchNotification;
            SwitchCompat switchNotification = ViewBindings.findChildViewById(rootView, id);
            if (switchNotification == null) {
                break missingId;
            }

            id = R.id.switchSound;
            SwitchCompat switchSound = ViewBindings.findChildViewById(rootView, id);
            if (switchSound == null) {
                break missingId;
            }

            id = R.id.textMax;
            TextView textMax = ViewBindings.findChildViewById(rootView, id);
            if (textMax == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all nine lookups. A root of another type
            // fails with ClassCastException here even if every child is present.
            return new ActivitySettingsBinding((LinearLayout) rootView, activitySettingsErrorsBtnExit,
                    btnRemoveAds, notificationTime, settingsPrivacyPolicy, spinner, switchMusic,
                    switchNotification, switchSound, textMax);
        }
        // id is the ID of the failed lookup, turned into a full resource name such as one ending
        // in id/spinner for the example above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
