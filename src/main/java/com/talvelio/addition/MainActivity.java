/*
 * Shows the main menu. At creation it builds the notification work, advances a launch counter that
 * can open the rating dialog, and shows the errors button only when an error list is stored. Each
 * menu handler plays a tap sound, most also a slide sound, and starts its screen. Settings is
 * started for a result so the music can be refreshed on return, and the music plays while the
 * screen is resumed and pauses with it.
 */
package com.talvelio.addition;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.talvelio.addition.notification.NotificationWorkBuilder;

public class MainActivity extends AppCompatActivity {
    /**
     * Name of the preferences file that holds the launch counter.
     */
    public static String RATE_PREF = "RateCount";
    /**
     * Once the counter passes this value, the next creation offers the rating dialog.
     */
    static final int MAX_RATE_COUNT = 10;

    /**
     * Ordinals index into sIds, so both lists must keep the same order.
     */
    public enum SID {MUSIC, TAP, SLIDE_FORWARD, TAP_PREF}

    Handler handler = new Handler(Looper.getMainLooper());

    Integer[] sIds = {
            R.raw.main_theme,
            R.raw.tap_standart,
            R.raw.slide_forward,
            R.raw.tap_preferences,
    };

    protected SoundHelper sound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        NotificationWorkBuilder notificationWorkBuilder = new NotificationWorkBuilder(getApplicationContext());
        notificationWorkBuilder.build();

        countRateDialog();
        readPreferences();

        sound = new SoundHelper(this, sIds);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A screen being left may save the error list in its own onStop, which runs after this
        // onResume, so the check waits half a second.
        handler.postDelayed(this::readPreferences, 500);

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
     * Each creation adds one to the stored count until it exceeds MAX_RATE_COUNT, so a stored 10
     * becomes 11. The next creation with a connection opens the dialog and resets the count to 0,
     * so the dialog comes on the twelfth creation.
     */
    private void countRateDialog() {
        SharedPreferences rateAppPreferences = getSharedPreferences(RATE_PREF, MODE_PRIVATE);

        int rateCount = rateAppPreferences.getInt("rateCount", 0);
        // A negative count turns the counting and the automatic dialog off.
        if (rateCount < 0) return;

        if (rateCount > MAX_RATE_COUNT) {
            int connectionType = new NetworkState().getConnectionType(this);
            // Without a connection the count is kept so the dialog is offered again later
            if (connectionType != 0) {
                Intent intent = new Intent(this, DialogActivity.class);
                startActivity(intent);
                rateCount = 0;
            }
        } else {
            rateCount = rateCount + 1;
        }

        SharedPreferences.Editor editor = rateAppPreferences.edit();

        editor.putInt("rateCount", rateCount);
        editor.apply();
    }

    public void startLearn(View view) {
        sound.play(SID.TAP.ordinal());
        sound.play(SID.SLIDE_FORWARD.ordinal());
        Intent in = new Intent(this, LevelsActivity.class);
        startActivity(in);
    }

    public void startErrorsList(View view) {
        sound.play(SID.TAP.ordinal());
        sound.play(SID.SLIDE_FORWARD.ordinal());
        Intent intent = new Intent(this, ErrorsSetActivity.class);
        startActivity(intent);
    }

    /**
     * The errors button shows only once an error list has been stored. The long game writes that
     * list only after a game over.
     */
    void readPreferences() {
        SharedPreferences preferences = getSharedPreferences("PREFERENCES", MODE_PRIVATE);

        String setString = preferences.getString("errorsSet", null);

        Button btnErrors = findViewById(R.id.btn_errors_list);

        if (setString == null)
            btnErrors.setVisibility(View.INVISIBLE);
        else
            btnErrors.setVisibility(View.VISIBLE);
    }

    public void startSettings(View view) {
        sound.play(SID.TAP_PREF.ordinal());
        sound.play(SID.SLIDE_FORWARD.ordinal());
        Intent intent = new Intent(this, SettingsActivity.class);
        // Request code 123 ties the result back to onActivityResult.
        startActivityForResult(intent, 123);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any return from settings refreshes the music, whatever the result code.
        if (requestCode == 123)
            sound.update(SID.MUSIC.ordinal());
    }

    public void startLongGame(View view) {
        sound.play(SID.TAP.ordinal());
        sound.play(SID.SLIDE_FORWARD.ordinal());
        Intent intent = new Intent(this, LongGameActivity.class);
        startActivity(intent);
    }

    public void startGame(View view) {
        sound.play(SID.TAP.ordinal());
        sound.play(SID.SLIDE_FORWARD.ordinal());
        Intent in = new Intent(this, GameActivity.class);
        startActivity(in);
    }

    public void startConnectGame(View view) {
        sound.play(SID.TAP.ordinal());
        sound.play(SID.SLIDE_FORWARD.ordinal());
        Intent in = new Intent(this, ConnectActivity.class);
        startActivity(in);
    }

    public void startSortGame(View view) {
        sound.play(SID.TAP.ordinal());
        sound.play(SID.SLIDE_FORWARD.ordinal());
        Intent in = new Intent(this, SortActivity.class);
        startActivity(in);
    }

    public void startMultiplayerGame(View view) {
        sound.play(SID.TAP.ordinal());
        sound.play(SID.SLIDE_FORWARD.ordinal());
        Intent in = new Intent(this, MultiplayerActivity.class);
        startActivity(in);
    }

    public void startPuzzle(View view) {
        sound.play(SID.TAP.ordinal());
        sound.play(SID.SLIDE_FORWARD.ordinal());
        Intent in = new Intent(this, PuzzleActivity.class);
        startActivity(in);
    }

    /**
     * Opens the rating dialog on demand without touching the launch counter.
     */
    public void startRateDialog(View view) {
        sound.play(SID.TAP.ordinal());

        Intent intent = new Intent(this, DialogActivity.class);
        startActivity(intent);
    }

    public void moreAppsClick(View view) {
        sound.play(SID.TAP.ordinal());
        Intent intent = new Intent(this, MoreAppsActivity.class);
        startActivity(intent);
    }

    /**
     * Shares the app name and its store link as plain text through the system chooser.
     */
    public void shareClick(View view) {
        sound.play(SID.TAP.ordinal());

        Intent sharingIntent = new Intent();

        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                getString(R.string.app_name) + "\n" +
                        "https://play.google.com/store/apps/details?id=" + getPackageName());

        sharingIntent.setType("text/plain");
        startActivity(Intent.createChooser(sharingIntent, "Share the app link"));
    }
}
