/*
 * Shows and stores the app's settings: sound and music switches, the puzzle's maximum number, and
 * a notification switch with its time. Switches and the time dialog save as soon as they change,
 * while the spinner selection is written only in onStop. The maximum number goes to SETTINGS under
 * s_maxNumber, the key PuzzleActivity reads when it generates a level.
 */
package com.talvelio.addition;

import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.talvelio.addition.notification.NotificationWorkBuilder;

public class SettingsActivity extends AppCompatActivity {

    /**
     * Ordinals index sIds, so the order must match: MUSIC 0, SLIDE_BACK 1, TAP 2.
     */
    enum SID {MUSIC, SLIDE_BACK, TAP};
    /**
     * Spinner choices for the maximum number; savePreferences stores both the chosen position and
     * its parsed value.
     */
    public static final String[] ARRAY_PLUS = {"10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "30", "40", "50", "60", "70", "80", "90", "100"};
    Spinner spinner;
    SwitchCompat musicSwitch;
    SwitchCompat soundSwitch;
    SwitchCompat notificationSwitch;
    SoundHelper sound;
    Integer[] sIds = {R.raw.main_theme, R.raw.slide_back, R.raw.tap_standart};
    TextView tvTime;
    /**
     * Replaced in init by the saved time; 18:00 is the default.
     */
    int mHour = 18;
    int mMinute = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // init runs before sound is created, so no listener that uses sound may fire during it.
        initSpinners();
        init();
        sound = new SoundHelper(this, sIds);
    }

    @Override
    protected void onResume(){
        super.onResume();
        sound.playMusic(SID.MUSIC.ordinal());
    }

    @Override
    protected void onPause(){
        super.onPause();
        sound.pauseMusic(SID.MUSIC.ordinal());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The spinner has no listener, so its selection is saved here each time the activity
        // stops.
        savePreferences();
    }

    @Override
    protected void onDestroy() {
        sound.release();
        super.onDestroy();
    }

    protected void init() {
        SharedPreferences soundPreferences = getSharedPreferences("soundPreferences", MODE_PRIVATE);
        boolean sound = soundPreferences.getBoolean("sound", true);
        boolean music = soundPreferences.getBoolean("music", true);

        soundSwitch = findViewById(R.id.switchSound);
        musicSwitch = findViewById(R.id.switchMusic);
        // setChecked runs before the listener is attached, so restoring the saved value triggers
        // no save while sound is still null.
        soundSwitch.setChecked(sound);
        soundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                saveSoundPreferences();
            }
        });
        musicSwitch.setChecked(music);
        musicSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                saveSoundPreferences();
            }
        });

        tvTime = findViewById(R.id.notificationTime);
        notificationSwitch = findViewById(R.id.switchNotification);

        SharedPreferences notificationPreferences = getApplicationContext().getSharedPreferences("notificationPref", MODE_PRIVATE);
        boolean notification = notificationPreferences.getBoolean("notification", true);
        notificationSwitch.setChecked(notification);
        notificationSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> saveNotificationPreferences());

        mHour = notificationPreferences.getInt("hour", 18);
        mMinute = notificationPreferences.getInt("minute", 0);
        updateTime();
    }

    /**
     * Writes both switch values together, whichever one changed.
     */
    protected void saveSoundPreferences() {
        sound.play(SID.TAP.ordinal());
        SharedPreferences soundPreferences = getSharedPreferences("soundPreferences", MODE_PRIVATE);
        SharedPreferences.Editor editor = soundPreferences.edit();
        editor.putBoolean("sound", soundSwitch.isChecked());
        editor.putBoolean("music", musicSwitch.isChecked());
        editor.apply();
        sound.update(SID.MUSIC.ordinal());
    }

    void initSpinners() {
        SharedPreferences sPref = getSharedPreferences("SETTINGS", MODE_PRIVATE);
        spinner = findViewById(R.id.spinner);
        ArrayAdapter<String> maxNumberAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, ARRAY_PLUS);
        spinner.setAdapter(maxNumberAdapter);
        // Default position 10 is the entry 20, matching PuzzleActivity's default maximum.
        spinner.setSelection(sPref.getInt("s_spinnerPosition", 10));
    }

    void savePreferences() {
        SharedPreferences sPref = getSharedPreferences("SETTINGS", MODE_PRIVATE);
        SharedPreferences.Editor editor = sPref.edit();
        // The position indexes ARRAY_PLUS directly; position 12 saves a maximum of 40.
        int position = spinner.getSelectedItemPosition();
        editor.putInt("s_spinnerPosition", position);
        editor.putInt("s_maxNumber", Integer.parseInt(ARRAY_PLUS[position]));
        editor.apply();
    }

    public void privacyClick(View view) {
        // A connection type of 0 counts as offline.
        boolean connected = (new NetworkState().getConnectionType(this) != 0);
        if (connected) {
            Uri address = Uri.parse("https://privacy-policy.example/");
            Intent openlink = new Intent(Intent.ACTION_VIEW, address);
            try {
                startActivity(openlink);
            } catch (ActivityNotFoundException ex) {
                return;
            }
            this.finish();
        } else {
            Toast.makeText(this.getApplicationContext(), getString(R.string.connect_to_internet), Toast.LENGTH_SHORT).show();
        }
        sound.play(SID.TAP.ordinal());
    }

    public void timeClick(View view) {
        // A 24-hour dialog preset to the stored time; its result arrives in timeListener.
        new TimePickerDialog(this, timeListener, mHour, mMinute, true).show();
    }

    protected void saveNotificationPreferences() {
        SharedPreferences notificationPreferences = getApplicationContext().getSharedPreferences("notificationPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = notificationPreferences.edit();
        editor.putInt("hour", mHour);
        editor.putInt("minute", mMinute);
        editor.putBoolean("notification", notificationSwitch.isChecked());
        editor.apply();

        // Work is built only while notifications are on; switching them off only stores the flag.
        if (notificationSwitch.isChecked()) {
            NotificationWorkBuilder notificationWorkBuilder = new NotificationWorkBuilder(getApplicationContext());
            notificationWorkBuilder.build();
        }
    }

    TimePickerDialog.OnTimeSetListener timeListener = new TimePickerDialog.OnTimeSetListener() {

        @Override
        public void onTimeSet(TimePicker view, int h, int m) {
            mHour = h;
            mMinute = m;
            updateTime();
            saveNotificationPreferences();
        }
    };

    /**
     * Only the minutes are padded, so 9 hours and 5 minutes show as 9:05.
     */
    private void updateTime() {
        String min = mMinute >= 10 ? mMinute + "" : "0" + mMinute;
        tvTime.setText(mHour + ":" + min);
    }

    public void exit(View view) {
        sound.play(SID.TAP.ordinal());
        sound.play(SID.SLIDE_BACK.ordinal());
        finish();
    }

}
