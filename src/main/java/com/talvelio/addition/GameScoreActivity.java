/*
 * Shows the final and best scores passed in the launching Intent. When an answerString extra is
 * present, it also shows that question with the player's answer and the right one; otherwise those
 * three rows are hidden. Music plays while the screen is resumed, and exit plays the tap and slide
 * sounds and closes the screen.
 */
package com.talvelio.addition;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class GameScoreActivity extends AppCompatActivity {
    /**
     * SID lists the same sounds in this order, so each ordinal is its resource's index here.
     */
    Integer[] sIds = new Integer[] { R.raw.tap_standart, R.raw.main_theme, R.raw.slide_back };
    protected SoundHelper sound;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_score);
        Intent intent = getIntent();
        int bestScore = intent.getIntExtra("bestScore", 0);
        int userScore = intent.getIntExtra("score", 0);
        // GameActivity.gameOver sends only score and bestScore, so when launched from there this
        // is null and the answer rows are hidden.
        String answerString = intent.getStringExtra("answerString");
        int rightAnswer = intent.getIntExtra("answer", 0);
        int userAnswer = intent.getIntExtra("inputAnswer", 0);
        TextView answerText = findViewById(R.id.game_score_answerString);
        TextView userText = findViewById(R.id.game_score_your_answer);
        TextView rightText = findViewById(R.id.game_score_right_answer);
        if(answerString == null) {
            answerText.setVisibility(View.GONE);
            userText.setVisibility(View.GONE);
            rightText.setVisibility(View.GONE);
        } else {
            answerText.setText(answerString);
            // The integers fill the format placeholders of these string resources.
            userText.setText(getString(R.string.your_answer, userAnswer));
            rightText.setText(getString(R.string.right_answer, rightAnswer));
        }
        TextView userScoreView = findViewById(R.id.game_scoreText);
        userScoreView.setText(String.valueOf(userScore));
        TextView bestScoreView = findViewById(R.id.game_bestScoreText);
        bestScoreView.setText(String.valueOf(bestScore));
        setFinishOnTouchOutside(false);  // disable finish the activity when touched outside

        // Created after the views are set up and before onResume, which needs it for the music.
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

    public void exit(View v){
        sound.play(SID.TAP.ordinal());
        sound.play(SID.SLIDE_BACK.ordinal());
        finish();
    }

    enum SID{TAP, MUSIC, SLIDE_BACK};
}
