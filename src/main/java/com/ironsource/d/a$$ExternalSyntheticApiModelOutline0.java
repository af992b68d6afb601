/*
 * Static forwarders: each one takes a view or transition object, calls exactly one of its methods
 * with the given arguments, and returns that result or nothing. Callers pick a forwarder by its
 * argument types, since all of them but one share the name m.
 */
package com.ironsource.d;

import android.transition.PathMotion;
import android.view.ViewOutlineProvider;
import android.view.ViewStructure;
import android.view.WindowInsets;
import android.view.autofill.AutofillId;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.navigation.NavigationBarItemView;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.transition.platform.MaterialContainerTransform;
import com.unity3d.services.ads.adunit.AdUnitRelativeLayout;
import com.unity3d.services.ads.video.VideoPlayerView;

public final class a$$ExternalSyntheticApiModelOutline0 {

    public static PathMotion m(MaterialContainerTransform materialContainerTransform) {
        return materialContainerTransform.getPathMotion();
    }

    /**
     * Yields the insets of the window root that the layout sits in; on Android this is null while
     * the view is not attached to a window.
     */
    public static WindowInsets m(BaseTransientBottomBar.SnackbarBaseLayout snackbarBaseLayout) {
        return snackbarBaseLayout.getRootWindowInsets();
    }

    public static WindowInsets m(AdUnitRelativeLayout adUnitRelativeLayout) {
        return adUnitRelativeLayout.getRootWindowInsets();
    }

    public static AutofillId m(TextInputLayout textInputLayout) {
        return textInputLayout.getAutofillId();
    }

    public static void m(AppBarLayout appBarLayout, ViewOutlineProvider viewOutlineProvider) {
        appBarLayout.setOutlineProvider(viewOutlineProvider);
    }

    public static void m(MaterialToolbar materialToolbar, boolean touchscreenBlocksFocus) {
        materialToolbar.setTouchscreenBlocksFocus(touchscreenBlocksFocus);
    }

    public static void m(NavigationBarItemView navigationBarItemView, boolean b) {
        navigationBarItemView.setDefaultFocusHighlightEnabled(b);
    }

    /**
     * Passes the structure and flags straight to the layout's autofill hook; m$1 has the same
     * parameter list and calls the virtual-structure variant instead, which is why it needs its
     * own name.
     */
    public static void m(TextInputLayout textInputLayout, ViewStructure viewStructure, int i) {
        textInputLayout.onProvideAutofillStructure(viewStructure, i);
    }

    /**
     * The int is handed on unchanged as the audio focus setting that the player requests.
     */
    public static void m(VideoPlayerView videoPlayerView, int i) {
        videoPlayerView.setAudioFocusRequest(i);
    }

    public static void m$1(TextInputLayout textInputLayout, ViewStructure viewStructure, int i) {
        textInputLayout.onProvideAutofillVirtualStructure(viewStructure, i);
    }
}
