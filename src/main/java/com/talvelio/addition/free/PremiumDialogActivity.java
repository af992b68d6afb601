/*
 * Upsell screen for the paid app: it shows one of two layouts, plays theme music while in the
 * foreground, and either opens the store page or closes, depending on the user's choice. The sound
 * helper is built in onCreate, its music is paused and resumed with the activity, and it is
 * released in onDestroy.
 */
package com.talvelio.addition.free;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.talvelio.addition.NetworkState;
import com.talvelio.addition.SoundHelper;

public class PremiumDialogActivity extends AppCompatActivity {

    SoundHelper sound;
    /**
     * Order matters: SID ordinals index this array, so MUSIC is 0 for main_theme, TAP is 1 and
     * SLIDE_BACK is 2.
     */
    Integer[] sIds = {R.raw.main_theme, R.raw.tap_standart, R.raw.slide_back};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium_dialog);

        // A mode extra of 1 replaces the default layout with the second one; a missing extra reads
        // as 0 and keeps the first.
        if (1 == getIntent().getIntExtra("mode", 0)) {
            setContentView(R.layout.activity_premium_dialog2);
        } else {
            setContentView(R.layout.activity_premium_dialog);
        }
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

    public void installClick(View view) {
        sound.play(SID.TAP.ordinal());
        NetworkState network = new NetworkState();
        // 0 means no connection
        if (network.getConnectionType(this) != 0) {

            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.talvelio.addition.pro");
            Intent gotoMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(gotoMarket);
            } catch (ActivityNotFoundException e) {
                return;
            }
            finish();
        } else {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.connect_to_internet),
                    Toast.LENGTH_SHORT).show();
        }
    }

    public void cancelClick(View view) {
        sound.play(SID.TAP.ordinal());
        sound.play(SID.SLIDE_BACK.ordinal());
        finish();
    }

    enum SID {
        MUSIC, TAP, SLIDE_BACK
    }
}
