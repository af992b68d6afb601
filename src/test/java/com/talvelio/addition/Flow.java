package com.talvelio.addition;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.talvelio.addition.free.MainActivityFree;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Follows the app from screen to screen as a device would, for the tests. */
final class Flow {
    private Flow() {
    }

    /** The menu, started as the launcher. */
    static MainActivityFree menu() throws Exception {
        return (MainActivityFree) Launch.start();
    }

    /** Creates and shows the activity that {@code from} started last. */
    static <T extends Activity> T next(Activity from) throws Exception {
        return Flow.<T>nextController(from).get();
    }

    /** As {@link #next}, with the controller that can stop or destroy it. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> nextController(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The app's preferences file of that name. */
    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The value of an expression as the screens show it, e.g. 7 for "9 − 2" or "9 − 2 = ?". */
    static int value(CharSequence expression) {
        String[] part = expression.toString().split(" ");
        int a = Integer.parseInt(part[0]), b = Integer.parseInt(part[2]);
        return part[1].equals(RuntimeEnvironment.getApplication().getString(R.string.plus)) ? a + b : a - b;
    }

    /** Taps the view with the id, then runs what is due now. */
    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(0);
    }

    /** Taps the button that shows the string, then runs what is due now. */
    static void tapText(Activity activity, int stringId) {
        String text = activity.getString(stringId);
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(view -> !text.equals(((TextView) view).getText().toString()));
        assertFalse("no button " + text, found.isEmpty());
        found.get(0).performClick();
        idle(0);
    }

    /** Lets the given time pass on the main thread. */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A finger gesture on the view: down at the first point, moves, up at the last. */
    static boolean drag(View view, float... xy) {
        boolean handled = false;
        for (int k = 0; k < xy.length; k += 2) {
            int action = k == 0 ? MotionEvent.ACTION_DOWN : k == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(0, k, action, xy[k], xy[k + 1], 0);
            handled |= view.dispatchTouchEvent(event);
            event.recycle();
        }
        return handled;
    }

    /** Counts the interstitials shown from now on. The ads' cooldown is reset by {@link #endAds}. */
    static AtomicInteger countAds() {
        AtomicInteger shown = new AtomicInteger();
        IronSource.setLevelPlayInterstitialListener(new LevelPlayInterstitialListener() {
            public void onAdReady(AdInfo adInfo) {}
            public void onAdLoadFailed(IronSourceError error) {}
            public void onAdOpened(AdInfo adInfo) {}
            public void onAdShowSucceeded(AdInfo adInfo) { shown.incrementAndGet(); }
            public void onAdShowFailed(IronSourceError error, AdInfo adInfo) {}
            public void onAdClicked(AdInfo adInfo) {}
            public void onAdClosed(AdInfo adInfo) {}
        });
        return shown;
    }

    /** Lets the two minutes pass in which no second interstitial shows, so the next test gets one. */
    static void endAds() {
        idle(121_000);
    }
}
