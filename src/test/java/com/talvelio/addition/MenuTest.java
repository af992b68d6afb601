/*
 * Checks the free main menu and what it starts. Every menu button must start an activity. The
 * errors button shows only when PREFERENCES holds errorsSet. A start counter in
 * MainActivity.RATE_PREF decides when the rate prompt appears. The rate, share and more-apps
 * screens send store intents. The offline helper removes the active network, so tests can show
 * that a store link turns into a "connect to internet" toast and that the rate prompt is held
 * back.
 */
package com.talvelio.addition;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import com.talvelio.addition.free.MainActivityFree;
import com.talvelio.addition.free.MoreAppsActivityFree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    private static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network, getActiveNetworkInfo returns null, which is the
        // no-connection case for code that checks it.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void start_showsMenu_andErrorsButtonOnlyWithStoredErrors() throws Exception {
        MainActivityFree menu = Flow.menu();
        int[] buttons = {R.string.menu_learn, R.string.menu_game, R.string.menu_long_game, R.string.menu_sort,
                R.string.menu_puzzle, R.string.menu_connect, R.string.menu_multiplayer, R.string.menu_settings,
                R.string.menu_rate, R.string.menu_more_apps, R.string.menu_share};
        for (int text : buttons) {
            Flow.tapText(menu, text);
            // getNextStartedActivity removes the intent it returns, so each button is checked on
            // its own; the failure message names the button's text.
            assertTrue(menu.getString(text), shadowOf(menu).getNextStartedActivity() != null);
        }
        // With no stored errors the button is INVISIBLE, so it still takes up its space in the
        // layout.
        assertEquals(View.INVISIBLE, menu.findViewById(R.id.btn_errors_list).getVisibility());

        Flow.prefs("PREFERENCES").edit().putString("errorsSet", "2 + 3 = 5;").apply();
        menu = Flow.menu();
        Flow.idle(500);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.btn_errors_list).getVisibility());
    }

    @Test
    public void ratePrompt_comesOnTheTwelfthStart_onlyWithConnection() throws Exception {
        for (int start = 1; start <= 11; start++)
            assertNoDialog(Flow.menu());
        MainActivityFree menu = Flow.menu();
        assertEquals(DialogActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        // The twelfth start resets rateCount to 0; the default of -5 would show if the key were
        // missing.
        assertEquals(0, Flow.prefs(MainActivity.RATE_PREF).getInt("rateCount", -5));

        // rateCount 11 makes the next start the twelfth. Offline, no dialog starts and the counter
        // stays at 11.
        Flow.prefs(MainActivity.RATE_PREF).edit().putInt("rateCount", 11).apply();
        offline();
        assertNoDialog(Flow.menu());
        assertEquals(11, Flow.prefs(MainActivity.RATE_PREF).getInt("rateCount", -5));
    }

    private static void assertNoDialog(Activity menu) {
        Intent started = shadowOf(menu).getNextStartedActivity();
        // Passes when nothing started or when another activity started; fails only for
        // DialogActivity.
        assertTrue(started == null || !started.getComponent().getClassName().equals(DialogActivity.class.getName()));
    }

    private static DialogActivity rateDialog() throws Exception {
        MainActivityFree menu = Flow.menu();
        Flow.tapText(menu, R.string.menu_rate);
        return Flow.next(menu);
    }

    /**
     * Stars are children of stars_layout in order, so index 4 is the fifth star.
     */
    private static void tapStar(DialogActivity dialog, int index) {
        ((ViewGroup) dialog.findViewById(R.id.stars_layout)).getChildAt(index).performClick();
    }

    @Test
    public void rateDialog_starOpensStore_andEitherAnswerStopsThePrompt() throws Exception {
        SharedPreferences rate = Flow.prefs(MainActivity.RATE_PREF);
        DialogActivity dialog = rateDialog();
        tapStar(dialog, 4);
        Intent store = shadowOf(dialog).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.talvelio.addition", store.getDataString());
        assertTrue(dialog.isFinishing());
        // A negative rateCount marks the prompt as stopped; only the sign is checked.
        assertTrue(rate.getInt("rateCount", 0) < 0);

        rate.edit().putInt("rateCount", 3).apply();
        dialog = rateDialog();
        // The network is removed after the dialog opens, so only the star tap meets the missing
        // connection.
        offline();
        tapStar(dialog, 0);
        assertEquals(dialog.getString(R.string.connect_to_internet), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(dialog).getNextStartedActivity());
        assertTrue(rate.getInt("rateCount", 0) < 0);

        rate.edit().putInt("rateCount", 3).apply();
        Flow.tap(dialog, R.id.btn_thumb_down);
        assertTrue(dialog.isFinishing());
        int stopped = rate.getInt("rateCount", 0);
        assertTrue(stopped < 0);
        Flow.menu();
        // A fresh menu start leaves a negative counter unchanged, so the prompt does not come
        // back.
        assertEquals(stopped, rate.getInt("rateCount", 0));
    }

    @Test
    public void share_sendsTheStoreLink() throws Exception {
        MainActivityFree menu = Flow.menu();
        Flow.tapText(menu, R.string.menu_share);
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the app name, a newline, then the store link.
        assertEquals(menu.getString(R.string.app_name) + "\nhttps://play.google.com/store/apps/details?id=com.talvelio.addition",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void moreApps_opensStoreLinks_andThePremiumPage() throws Exception {
        MainActivityFree menu = Flow.menu();
        Flow.tapText(menu, R.string.menu_more_apps);
        MoreAppsActivityFree more = Flow.next(menu);
        Flow.tapText(more, R.string.more_apps_multiplication);
        // Links to other apps are checked only by their market: scheme prefix.
        assertTrue(shadowOf(more).getNextStartedActivity().getDataString().startsWith("market://details?id="));
        Flow.tap(more, R.id.more_premium_button);
        assertEquals("https://play.google.com/store/apps/details?id=com.talvelio.addition.pro",
                shadowOf(more).getNextStartedActivity().getDataString());
        assertTrue(more.isFinishing());

        menu = Flow.menu();
        Flow.tapText(menu, R.string.menu_more_apps);
        more = Flow.next(menu);
        // Offline, the premium button starts nothing and shows the connection toast instead.
        offline();
        Flow.tap(more, R.id.more_premium_button);
        assertNull(shadowOf(more).getNextStartedActivity());
        assertEquals(more.getString(R.string.connect_to_internet), ShadowToast.getTextOfLatestToast());
    }
}
