/*
 * Free-flavor main menu: onCreate gets the analytics instance and starts the ad SDK, and onPause
 * and onResume pass the activity lifecycle on to IronSource. Each menu handler plays a tap sound,
 * then a slide sound, and opens the free variant of the chosen screen. The sound helper is
 * inherited from MainActivity; these handlers override its menu actions so that the free
 * activities are launched instead.
 */
package com.talvelio.addition.free;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talvelio.addition.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ironsource.mediationsdk.IronSource;

public class MainActivityFree extends MainActivity {

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Runs on every onCreate, so a recreated activity, for example after rotation, initializes
        // the ad SDK again.
        AdmobInterstitial.initAds(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwarded after super.onPause so the SDK learns that the activity has left the
        // foreground.
        IronSource.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        IronSource.onResume(this);
    }

    @Override
    public void startErrorsList(View view) {
        // Both sounds are started back to back; the index passed is the enum ordinal, so
        // reordering SID changes which sound plays.
        sound.play(SID.TAP.ordinal());
        sound.play(SID.SLIDE_FORWARD.ordinal());
        startActivity(new Intent(this, ErrorsSetActivityFree.class));
    }

    @Override
    public void startConnectGame(View view) {
        sound.play(SID.TAP.ordinal());
        sound.play(SID.SLIDE_FORWARD.ordinal());
        startActivity(new Intent(this, ConnectActivityFree.class));
    }

    @Override
    public void startPuzzle(View view) {
        sound.play(SID.TAP.ordinal());
        sound.play(SID.SLIDE_FORWARD.ordinal());
        startActivity(new Intent(this, PuzzleActivityFree.class));
    }

    @Override
    public void startSortGame(View view) {
        sound.play(SID.TAP.ordinal());
        sound.play(SID.SLIDE_FORWARD.ordinal());
        startActivity(new Intent(this, SortActivityFree.class));


    }

    @Override
    public void startSettings(View view) {
        sound.play(SID.TAP.ordinal());
        sound.play(SID.SLIDE_FORWARD.ordinal());
        // Settings is the only screen opened for a result; a result handler tells its reply apart
        // by request code 123.
        startActivityForResult(new Intent(this, SettingsActivityFree.class), 123);
    }

    @Override
    public void startLearn(View view) {
        sound.play(SID.TAP.ordinal());
        sound.play(SID.SLIDE_FORWARD.ordinal());
        startActivity(new Intent(this, LevelsActivityFree.class));
    }

    @Override
    public void startLongGame(View view) {
        sound.play(SID.TAP.ordinal());
        sound.play(SID.SLIDE_FORWARD.ordinal());
        startActivity(new Intent(this, LongGameActivityFree.class));
    }

    @Override
    public void startGame(View view) {
        sound.play(SID.TAP.ordinal());
        sound.play(SID.SLIDE_FORWARD.ordinal());
        startActivity(new Intent(this, GameActivityFree.class));
    }

    @Override
    public void startMultiplayerGame(View view) {
        sound.play(SID.TAP.ordinal());
        sound.play(SID.SLIDE_FORWARD.ordinal());
        startActivity(new Intent(this, MultiplayerActivityFree.class));
    }

    @Override
    public void moreAppsClick(View view) {
        sound.play(SID.TAP.ordinal());
        sound.play(SID.SLIDE_FORWARD.ordinal());
        startActivity(new Intent(this, MoreAppsActivityFree.class));
    }


}
