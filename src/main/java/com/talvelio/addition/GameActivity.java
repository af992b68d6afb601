/*
 * Runs a timed quiz of addition and subtraction questions with four answer buttons. onCreate loads
 * the settings and past mistakes, builds the views in code and shows the first question. While the
 * activity is resumed, a countdown Runnable on the main-thread handler ticks once a second and
 * calls gameOver at zero. Each button press goes through btnClick, which updates the streak score
 * through changeLevelCount and records missed questions in errorSet. On stop the mistakes are
 * written back as one ';'-joined string. gameOver stores the best score and passes both scores to
 * GameScoreActivity.
 */
package com.talvelio.addition;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Random;

public class GameActivity extends AppCompatActivity {
    TextView timerText, addText, text, scoreText;
    final long DELAY = 500;
    Button[] btns = new Button[4];
    TextView[] circles = new TextView[3];
    /**
     * levelCount is the current run of first-try right answers; answer and rightIndex describe the
     * question on screen.
     */
    int score, maxNumber, levelCount, rightIndex, answer;
    /**
     * answered blocks further taps once the right answer is chosen; failed marks a question that
     * already had a wrong tap; saveErrors gates saveErrorSet.
     */
    boolean answered, failed, saveErrors;
    String answerString;
    int green, red, gray, blue, white;
    Random random = new Random();
    LinkedHashSet<String> errorSet;
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A sliding window of the last 10 question strings, used to avoid repeats.
     */
    ArrayList<String> questionList = new ArrayList<>();

    Integer[] sIds = new Integer[] { R.raw.theme_2, R.raw.answer_true, R.raw.answer_false, R.raw.timer_count, R.raw.slide_back, R.raw.timer_ends, R.raw.timer_end };
    SoundHelper sound;
    /**
     * The ordinals index sIds, so the constants and resources must stay in the same order.
     */
    enum SID{MUSIC, TRUE, FALSE, TIMER, SLIDE_BACK, TIMER_ENDS, TIMER_END}

    View.OnClickListener btnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(answered) return;
            Button selected = (Button) view;
            // The buttons only ever show numbers, so their text parses back to the chosen value.
            int userSelect = Integer.parseInt(selected.getText().toString());
            if(userSelect == answer){
                // A right answer extends the streak only if no wrong tap came first on this
                // question.
                if(!failed) changeLevelCount(true);
                answered = true;
                // Posting, even with zero delay, runs nextQuestion after this click handler
                // returns rather than inside it.
                handler.postDelayed(nextQuestion, 0);
                failed = false;
                sound.play(SID.TRUE.ordinal());
            } else {
                selected.setBackgroundResource(R.drawable.rectangle_red);
                // Only the first wrong tap on a question resets the streak and records it; later
                // wrong taps just turn their button red.
                if(!failed) {
                    text.setTextColor(red);
                    changeLevelCount(false);
                    failed = true;
                    //if user repeat this question - don't save twice
                    errorSet.remove(answerString);
                    errorSet.add(answerString);
                    saveErrors = true;
                }
                sound.play(SID.FALSE.ordinal());
            }
        }
    };
    Runnable nextQuestion = this::nextQuestion;
    Runnable timerRun = new Runnable() {
        @Override
        public void run() {
            // The remaining seconds are kept only as timerText's text.
            int left = Integer.parseInt(timerText.getText().toString());
            // Each tick shows one second less and schedules the next. From "1" the text becomes
            // "0", and the tick after that ends the game.
            if(left > 0){
                timerText.setText(String.valueOf(--left));
                handler.postDelayed(timerRun, 1000);
                if (left <= 5) {
                    timerText.setTextColor(red);
                    sound.play(SID.TIMER_ENDS.ordinal());
                } else {
                    sound.play(SID.TIMER.ordinal());
                }
            }
            else {
                sound.play(SID.TIMER_END.ordinal());
                gameOver();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        init();
        createViews();
        // nextQuestion fills text and the buttons, so it must follow createViews.
        nextQuestion();
        sound = new SoundHelper(this, sIds);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The countdown runs only between onResume and onPause; removeCallbacks stops it while the
        // activity is hidden.
        handler.postDelayed(timerRun, 1000);
        sound.playMusic(SID.MUSIC.ordinal());
    }
    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(timerRun);
        sound.pauseMusic(SID.MUSIC.ordinal());
    }
    @Override
    protected void onStop() {
        super.onStop();
        // onStop also runs after gameOver's finish, so the mistakes from a finished game are
        // saved.
        saveErrorSet();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        sound.release();
    }

    void init(){
        SharedPreferences settings = getSharedPreferences("SETTINGS", MODE_PRIVATE);
        // maxNumber must be at least 2, because both question generators call
        // random.nextInt(maxNumber - 1).
        maxNumber = settings.getInt("s_maxNumber", 20);

        SharedPreferences preferences = getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE);
        String s = preferences.getString("errorsSet", null);

        if(s == null) {
            errorSet = new LinkedHashSet<>();
        } else {
            String [] errorsArray = s.split(";");
            // Starting from the stored mistakes means saveErrorSet rewrites the old entries
            // together with the new ones.
            errorSet = new LinkedHashSet<>(Arrays.asList(errorsArray));
        }
    }
    void createViews(){
        green = ContextCompat.getColor(this, R.color.green);
        red = ContextCompat.getColor(this, R.color.red);
        gray = ContextCompat.getColor(this, R.color.gray_dark);
        white = ContextCompat.getColor(this, R.color.white_80);
        blue = ContextCompat.getColor(this, R.color.blue);
        DisplayMetricsHelper displayMetricsHelper = new DisplayMetricsHelper();
        DisplayMetrics displayMetrics = displayMetricsHelper.getMetrics(this);
        int margin = getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
        int width = displayMetrics.widthPixels - margin * 2;
        int height = displayMetrics.heightPixels - margin * 2;

        RelativeLayout layout = findViewById(R.id.game_layout);
        if(layout == null) return;
        int btn_w, btn_h;
        // Each button is half the usable width and half as tall as it is wide. For a 1000 px width
        // that gives 500 x 250 px buttons with 125 px text, and question text of 1000 / 8 = 125
        // px.
        btn_w = width / 2;
        btn_h = btn_w / 2;
        int text_size = btn_h / 2;
        int question_size = width / 8;

        text = new TextView(this);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, question_size);
        text.setText("9 × 9 = ??");
        text.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams txtParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        txtParam.topMargin = height / 2 - btn_h;
        layout.addView(text, txtParam);

        for (int i = 0; i < 4; i++) {
            btns[i] = new Button(this);
            btns[i].setSoundEffectsEnabled(false);
            btns[i].setOnClickListener(btnClick);
            // Placeholder text that nextQuestion replaces before any tap.
            btns[i].setText(String.valueOf(i));
            btns[i].setTextColor(ContextCompat.getColor(this, R.color.white_80));
            btns[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(btn_w, btn_h);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // Lays the buttons out as a 2 x 2 grid at the bottom: i = 0 and 1 sit one button
            // height up, i = 2 and 3 on the bottom edge, and odd indices in the right column.
            params.bottomMargin = (1 - i / 2) * btn_h;
            params.leftMargin = i % 2 * btn_w;
            layout.addView(btns[i], params);
        }

        int level_size = width / 11;
        for (int i = 0; i < 3; i++) {
            circles[i] = new TextView(this);
            circles[i].setText("✓");
            circles[i].setGravity(Gravity.CENTER);
            circles[i].setTextColor(white);
            circles[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, level_size / 2f);
            circles[i].setBackgroundResource(R.drawable.circle_blue);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(level_size, level_size);
            params.topMargin =  2 * getResources().getDimensionPixelSize(R.dimen.size_48);
            // The circles sit at 3, 5 and 7 circle widths from the left, one width apart.
            params.leftMargin = level_size * (i * 2 + 3);
            layout.addView(circles[i], params);
        }

        timerText = findViewById(R.id.textTimer);
        scoreText = findViewById(R.id.scoreText);
        addText = findViewById(R.id.addText);
        addText.setVisibility(View.INVISIBLE);
    }

    void nextQuestion() {
        answered = false;
        text.setTextColor(blue);
        for (int i = 0; i < 4; i++) {
            btns[i].setBackgroundResource(R.drawable.btn_rectangle_blue);
        }
        ArrayList<Integer> others;
        //If question was on the last 10 questions -> repeat and change method
        do{
            int levelType = random.nextInt(2);
            // others is recreated on each try, because the generators append to it.
            others = new ArrayList<>();
            if(levelType == 0) levelPlus(others);
            else levelMinus(others);
        } while (questionList.contains(answerString));
        questionList.add(answerString);
        if(questionList.size() > 10) questionList.remove(0);

        // The other three buttons take distinct wrong values, drawn and removed from others at
        // random, so none repeats or equals answer.
        rightIndex = random.nextInt(4);
        btns[rightIndex].setText(String.valueOf(answer));
        for (int i = 0; i < 4; i++) {
            if(i == rightIndex) continue;
            int r = random.nextInt(others.size());
            btns[i].setText(String.valueOf(others.remove(r)));
        }
    }

    /**
     * Builds a sum a + b whose total runs from 2 to maxNumber, with both terms at least 1. The
     * distractors are nearby values, never below 1, with ±10 added for totals over 20. Even the
     * smallest total, 2, yields four (1, 3, 4, 5), enough for three wrong buttons.
     */
    void levelPlus(ArrayList<Integer> others) {
        int max, random_a, random_b;
        max = random.nextInt(maxNumber - 1) + 2;
        random_a = random.nextInt(max - 1) + 1;
        random_b = max - random_a;
        answer = max;
        text.setText(random_a + " + " + random_b + " = ?");
        answerString = random_a + " + " + random_b + " = " + answer;
        if(answer > 2) others.add(answer - 2);
        others.add(answer - 1);
        others.add(answer + 1);
        others.add(answer + 2);
        if(answer > 20) {
            others.add(answer + 10);
            others.add(answer - 10);
        } else{
            if(answer > 3)others.add(answer - 3);
            others.add(answer + 3);
        }
    }
    /**
     * Builds max − b with max from 2 to maxNumber and b from 1 to max − 1, so the answer is at
     * least 1. Distractors below 1 are skipped; for answer 1 only 2, 3 and 4 remain, exactly the
     * three the wrong buttons need.
     */
    void levelMinus(ArrayList<Integer> others) {
        int b, max = random.nextInt(maxNumber - 1) + 2;
        b = random.nextInt(max - 1) + 1;
        answer = max - b;
        text.setText(max + " − " + b + " = ?");
        answerString = max + " − " + b + " = " + answer;
        if(answer > 2) others.add(answer - 2);
        if(answer > 1) others.add(answer - 1);
        others.add(answer + 1);
        others.add(answer + 2);
        if(answer > 20) {
            others.add(answer + 10);
            others.add(answer - 10);
        } else {
            if(answer > 3)others.add(answer - 3);
            others.add(answer + 3);
        }
    }

    /**
     * Updates the streak, the score and the three progress circles after a first-try answer.
     * Points per right answer rise by 20 every three in a row: streaks 1 to 3 earn 20 each, 4 to 6
     * earn 40 and 7 earns 60. A miss resets the streak to 0, so (0 + 2) / 3 * 20 adds nothing.
     */
    @SuppressLint("SetTextI18n")
    void changeLevelCount(boolean right){
        int addToScore;
        if(right){
            levelCount++;
        } else {
            levelCount = 0;
        }
        addToScore = ((levelCount + 2) / 3) * 20;
        if(addToScore > 0) {
            score += addToScore;
            scoreText.setText(String.valueOf(score));
            // The circles show progress within the current group of three. Remainder 1 starts a
            // new group with one green circle, and remainders 2 and 0 light the second and third.
            switch (levelCount % 3) {
                case 1:
                    circles[0].setBackgroundResource(R.drawable.circle_green);
                    circles[1].setBackgroundResource(R.drawable.circle_blue);
                    circles[2].setBackgroundResource(R.drawable.circle_blue);
                    break;
                case 2:
                    circles[1].setBackgroundResource(R.drawable.circle_green);
                    break;
                case 0:
                    circles[2].setBackgroundResource(R.drawable.circle_green);
                    break;
            }
        } else {
            addText.setVisibility(View.INVISIBLE);
            circles[0].setBackgroundResource(R.drawable.circle_blue);
            circles[1].setBackgroundResource(R.drawable.circle_blue);
            circles[2].setBackgroundResource(R.drawable.circle_blue);
        }
        // The bonus label appears from the fourth straight answer on, when the award passes 20,
        // and stays until a miss hides it.
        if(addToScore > 20) {
            addText.setVisibility(View.VISIBLE);
            addText.setText(getString(R.string.plus) + addToScore);
        }
    }

    protected void gameOver(){
        sound.play(SID.SLIDE_BACK.ordinal());
        // The best score is kept in its own PREFERENCES_GAME file and is only ever raised.
        SharedPreferences preferences = getSharedPreferences("PREFERENCES_GAME", MODE_PRIVATE);
        int bestScore = preferences.getInt("bestScore", 0);
        if(score > bestScore){
            bestScore = score;
            SharedPreferences.Editor pref = preferences.edit();
            pref.putInt("bestScore", bestScore);
            pref.apply();
        }

        Intent intent = new Intent(this, GameScoreActivity.class);
        intent.putExtra("score", score);
        intent.putExtra("bestScore", bestScore);
        startActivity(intent);
        finish();
    }

    void saveErrorSet() {
        // Nothing is written unless this session recorded a mistake.
        if(errorSet.isEmpty() || !saveErrors) return;
        SharedPreferences.Editor editor = getSharedPreferences("PREFERENCES", MODE_PRIVATE).edit();
        StringBuilder builder = new StringBuilder();
        for (String error: errorSet) {
            // Every entry gets a trailing ';', which split drops when the string is read back.
            builder.append(error).append(";");
        }
        editor.putString("errorsSet", builder.toString());
        editor.apply();
    }
}
