/*
 * Lists the arithmetic questions the player got wrong, read from the ';'-separated errorsSet
 * string in the PREFERENCES file, with one centered line each. Background music plays while the
 * screen is resumed. startLearn moves on to TrainErrorsActivity and closes this screen.
 */
package com.talvelio.addition;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public class ErrorsSetActivity extends AppCompatActivity {
    /**
     * Each SID ordinal equals the position of its sound in this array, so the enum and the array
     * must be reordered together.
     */
    Integer[] sIds = new Integer[]{R.raw.main_theme, R.raw.tap_standart, R.raw.slide_forward};
    protected SoundHelper sound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_errors_set);
        DisplayMetricsHelper displayMetricsHelper = new DisplayMetricsHelper();
        DisplayMetrics displayMetrics = displayMetricsHelper.getMetrics(this);
        int margin = getResources().getDimensionPixelSize(R.dimen.size_5);
        // The text is half of a fifth of the usable width: with a 1080 px width and a 40 px
        // margin, (1080 - 80) / 5 / 2 = 100 px.
        int size = (displayMetrics.widthPixels - margin * 2) / 5;
        size /= 2;
        SharedPreferences preferences = getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE);
        String s = preferences.getString("errorsSet", null);

        // Created before the early return so that onResume, onPause and onDestroy have a helper
        // even when no mistakes are stored.
        sound = new SoundHelper(this, sIds);

        if(s == null) return;
        // split drops the trailing empty piece left by the final ';' that GameActivity writes.
        String[] errorsArray = s.split(";");

        LinearLayout errors_layout = findViewById(R.id.errors_layout);
        for (String errors_item: errorsArray) {
            TextView tv = new TextView(this);
            tv.setText(errors_item);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            tv.setTextColor(ContextCompat.getColor(this, R.color.blue));
            tv.setGravity(Gravity.CENTER);
            // Inserting at index 0 reverses the stored order, so the most recently recorded
            // mistake appears at the top.
            errors_layout.addView(tv, 0);
        }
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

    public void startLearn(View v) {
        sound.play(SID.TAP.ordinal());
        sound.play(SID.SLIDE_FORWARD.ordinal());
        Intent intent = new Intent(this, TrainErrorsActivity.class);
        startActivity(intent);
        finish();
    }

    public enum SID{ MUSIC, TAP, SLIDE_FORWARD };
}
