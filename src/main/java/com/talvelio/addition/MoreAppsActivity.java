/*
 * Shows a page of other apps, with buttons that each open an app's store page by viewing a market:
 * link with ACTION_VIEW. Every button plays a tap sound, the menu music plays while the screen is
 * resumed, and cancel closes the page. When no installed app can open the link, the exception is
 * caught and the tap has no further effect.
 */
package com.talvelio.addition;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class MoreAppsActivity extends AppCompatActivity {
    enum SID {MUSIC, TAP}

    Integer[] sIds = {
            R.raw.main_theme,
            R.raw.tap_standart,
    };

    protected SoundHelper sound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_apps);

        sound = new SoundHelper(this, sIds);
    }

    @Override
    protected void onResume() {
        super.onResume();

        sound.playMusic(SID.MUSIC.ordinal());
    }

    @Override
    protected void onPause() {
        super.onPause();

        sound.pauseMusic(SID.MUSIC.ordinal());
    }

    @Override
    protected void onDestroy() {
        sound.release();

        super.onDestroy();
    }

    /**
     * Plays the tap and returns to the previous screen.
     */
    public void cancelClick(View view) {
        sound.play(SID.TAP.ordinal());
        finish();
    }

    /**
     * Here the intent is built before the sound plays, unlike the other handlers. The order does
     * not change the result.
     */
    public void installClick(View view) {
        Uri uri = Uri.parse("market://details?id=com.example.mathgames.free");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        sound.play(SID.TAP.ordinal());
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // No app can open the store link; ignore
        }
    }

    public void installMultiplicationClick(View v) {
        sound.play(SID.TAP.ordinal());
        Uri uri = Uri.parse("market://details?id=com.example.multiplication.free");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // No app can open the store link; ignore
        }
    }

    /**
     * When no app can open the store link, the tap only plays its sound.
     */
    public void installFractionsClick(View v) {
        sound.play(SID.TAP.ordinal());
        Uri uri = Uri.parse("market://details?id=com.example.fractions.free");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {

        }
    }

    /**
     * The same store-link pattern, so a missing handler again leaves only the sound.
     */
    public void installMathPuzzlesClick(View v) {
        sound.play(SID.TAP.ordinal());
        Uri uri = Uri.parse("market://details?id=com.example.mathpuzzles");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {

        }
    }
}
