/*
 * Checks the settings screen opened from the menu and what it stores: the sound and music
 * switches, the reminder time and switch, and the spinner position with its max number. A new game
 * must then read that max number. A second test follows the remove-ads button to the premium
 * dialog and its store intent, and the privacy-policy button to a VIEW intent.
 */
package com.talvelio.addition;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Spinner;
import android.widget.TextView;

import com.talvelio.addition.free.MainActivityFree;
import com.talvelio.addition.free.PremiumDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settings_fromMenu_storeTheChoices_thatTheGamesRead() throws Exception {
        MainActivityFree menu = Flow.menu();
        Flow.tapText(menu, R.string.menu_settings);
        // The menu starts settings for a result with request code 123; peek leaves the intent in
        // place for nextController.
        assertEquals(123, shadowOf(menu).peekNextStartedActivityForResult().requestCode);
        ActivityController<SettingsActivity> controller = Flow.nextController(menu);
        SettingsActivity settings = controller.get();

        Flow.tap(settings, R.id.switchSound);
        Flow.tap(settings, R.id.switchMusic);
        SharedPreferences sound = settings.getSharedPreferences("soundPreferences", Context.MODE_PRIVATE);
        assertFalse(sound.getBoolean("sound", true));
        assertFalse(sound.getBoolean("music", true));

        Flow.tap(settings, R.id.notificationTime);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Calls the listener as the time picker would, with 7:05; the minute is shown with two
        // digits.
        settings.timeListener.onTimeSet(null, 7, 5);
        assertEquals("7:05", ((TextView) settings.findViewById(R.id.notificationTime)).getText().toString());
        Flow.tap(settings, R.id.switchNotification);
        SharedPreferences reminder = settings.getSharedPreferences("notificationPref", Context.MODE_PRIVATE);
        assertEquals(7, reminder.getInt("hour", 0));
        assertEquals(5, reminder.getInt("minute", 0));
        // The chosen time is stored along with the switch, which is now off.
        assertFalse(reminder.getBoolean("notification", true));

        ((Spinner) settings.findViewById(R.id.spinner)).setSelection(11);
        Flow.tap(settings, R.id.activity_settings_errors_btn_exit);
        assertTrue(settings.isFinishing());
        // Pause and stop run before SETTINGS is read.
        controller.pause().stop();
        SharedPreferences stored = settings.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
        assertEquals(11, stored.getInt("s_spinnerPosition", 0));
        // Spinner position 11 stores a max number of 30.
        assertEquals(30, stored.getInt("s_maxNumber", 0));

        menu = Flow.menu();
        Flow.tapText(menu, R.string.menu_game);
        // A game started afterwards reads the stored 30.
        assertEquals(30, ((GameActivity) Flow.next(menu)).maxNumber);
    }

    @Test
    public void removeAds_opensThePremiumDialog_andPrivacyTheLink() throws Exception {
        MainActivityFree menu = Flow.menu();
        Flow.tapText(menu, R.string.menu_settings);
        SettingsActivity settings = Flow.next(menu);

        Flow.tap(settings, R.id.btn_remove_ads);
        PremiumDialogActivity premium = Flow.next(settings);
        assertNotNull(premium.findViewById(R.id.premim_dialog_textView4));
        Flow.tap(premium, R.id.premim_dialog_button2);
        Intent store = shadowOf(premium).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.talvelio.addition.pro", store.getDataString());
        assertTrue(premium.isFinishing());

        Flow.tap(settings, R.id.settings_privacy_policy);
        Intent privacy = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        // The privacy button also finishes the settings screen.
        assertTrue(settings.isFinishing());
    }
}
