/*
 * Runs a timed quiz of random addition and subtraction questions, each with four answer buttons,
 * where every correct answer adds points and shortens the time for the next one. Each question
 * starts a linear progress-bar animation and a once-a-second countdown posted on the main-thread
 * handler, and the countdown keeps its remaining seconds in the timer text. A wrong pick or an
 * expired countdown ends the game: the best score is stored, the missed question with its right
 * result joins the error list, and the score screen opens. The error list is read from preferences
 * at creation and written back, joined by semicolons, when the screen stops.
 */
package com.talvelio.addition;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Random;

public class LongGameActivity extends AppCompatActivity {
    /**
     * TIMER_DELAY is the gap in milliseconds between countdown ticks.
     */
    final long DELAY = 500, TIMER_DELAY = 1000;
    /**
     * Seconds allowed per question. changeLevelCount lowers it from 10 to 8, 6 and 4 as correct
     * answers add up, and resetTimer reads it for the next question.
     */
    int settingTime = 10;

    ObjectAnimator animation;

    TextView text, scoreText, timerText, addText;
    ProgressBar progressBar;
    /**
     * Indices 0 and 1 form the upper row and 2 and 3 the lower one.
     */
    Button[] btns = new Button[4];

    Random random = new Random();

    /**
     * answer is the right result and rightIndex the button showing it. inputAnswer is the wrong
     * value picked; it keeps its initial 0 when the game ends by timeout.
     */
    int maxNumber, answer, rightIndex, inputAnswer;

    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Holds at most the ten most recent question strings, so a question is not asked again while
     * it is still in this list.
     */
    ArrayList<String> questionList = new ArrayList<>();

    /**
     * answered locks the buttons between a pick and the next question. saveErrors becomes true
     * only in gameOver, and saveErrorSet writes only once it is set.
     */
    boolean answered, saveErrors;

    String questionString;
    /**
     * Insertion order is kept, so the most recently missed question comes last in the stored
     * string.
     */
    LinkedHashSet<String> errorSet;

    int score, levelCount, green, red, gray, white, blue;
    boolean bestScoreSaved;

    /**
     * Each constant's ordinal is its index into sIds, so the two lists must stay in the same
     * order.
     */
    enum SID {MUSIC, TRUE, FALSE, TIMER_COUNT, SLIDE_BACK, TIMER_ENDS, TIMER_END}

    Integer[] sIds = {
            R.raw.theme_2,
            R.raw.answer_true,
            R.raw.answer_false,
            R.raw.timer_count,
            R.raw.slide_back,
            R.raw.timer_ends,
            R.raw.timer_end,
    };

    SoundHelper sound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_long_game);

        init();
        createViews();

        sound = new SoundHelper(this, sIds);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Every resume starts a new question with a full timer, since onPause stopped the old
        // countdown and animation.
        nextQuestion();
        // A score saved at an earlier stop does not keep a later, higher one from being saved.
        bestScoreSaved = false;

        sound.playMusic(SID.MUSIC.ordinal());
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Both are stopped so no tick or game over fires while the screen is hidden. animation is
        // already set because onResume ran resetTimer first.
        handler.removeCallbacks(timerRun);
        animation.cancel();

        sound.pauseMusic(SID.MUSIC.ordinal());
    }

    @Override
    protected void onDestroy() {
        sound.release();

        super.onDestroy();
    }

    void init() {
        // Largest number used in questions, 20 when not set. levelPlus and levelMinus need it to
        // be at least 2.
        maxNumber = getSharedPreferences("SETTINGS", MODE_PRIVATE).getInt("s_maxNumber", 20);

        SharedPreferences preferences = getSharedPreferences("PREFERENCES", MODE_PRIVATE);

        // Entries are stored each followed by ";", and split drops the trailing empty piece, so
        // "a;b;" gives two entries.
        String setString = preferences.getString("errorsSet", null);
        if (setString == null)
            errorSet = new LinkedHashSet<>();
        else
            errorSet = new LinkedHashSet<>(Arrays.asList(setString.split(";")));
    }

    void createViews() {
        green = ContextCompat.getColor(this, R.color.green);
        red = ContextCompat.getColor(this, R.color.red);

        gray = ContextCompat.getColor(this, R.color.gray_dark);
        white = ContextCompat.getColor(this, R.color.white_80);
        blue = ContextCompat.getColor(this, R.color.blue);

        DisplayMetricsHelper helper = new DisplayMetricsHelper();
        DisplayMetrics dm = helper.getMetrics(this);

        int margin = getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
        // Usable screen size after subtracting the horizontal margin on both sides.
        int width = dm.widthPixels - 2 * margin;
        int height = dm.heightPixels - 2 * margin;

        RelativeLayout layout = findViewById(R.id.game_layout);

        if (layout == null) return;

        // Sizes follow the usable width. For a width of 1000 px the buttons are 500 by 250 px, and
        // both the button text and the question text are 125 px.
        int btnWidth = width / 2;
        int btnHeight = width / 4;
        int btnTextSize = btnHeight / 2;
        int txtSize = width / 8;

        text = new TextView(this);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);
        text.setText("9 \u00D7 9 = ??");
        text.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // Places the question one button height above the middle of the usable height.
        params.topMargin = height / 2 - btnHeight;
        layout.addView(text, params);

        for (int i = 0; i < 4; i++) {
            btns[i] = new Button(this);
            btns[i].setSoundEffectsEnabled(false);
            btns[i].setOnClickListener(btnClick);
            // Placeholder labels. nextQuestion replaces them, and the click handler parses the
            // label back as the chosen number.
            btns[i].setText(String.valueOf(i));
            btns[i].setTextColor(ContextCompat.getColor(this, R.color.white_80));
            btns[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, btnTextSize);

            params = new RelativeLayout.LayoutParams(btnWidth, btnHeight);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // For rows, indices 0 and 1 get a bottom margin of one button height and 2 and 3 get
            // none. For columns, even indices sit at the left and odd ones one button width in.
            params.bottomMargin = (1 - i / 2) * btnHeight;
            params.leftMargin = (i % 2) * btnWidth;

            layout.addView(btns[i], params);
        }

        timerText = findViewById(R.id.textTimer);
        scoreText = findViewById(R.id.scoreText);
        addText = findViewById(R.id.addText);
        addText.setVisibility(View.INVISIBLE);

        progressBar = findViewById(R.id.long_game_progressBar);

        // The timer needs the bar, so without it the screen closes.
        if (progressBar == null) {
            finish();
            return;
        }

        // A range of 1000 lets the animator move the bar in fine steps. The fill is posted so it
        // is applied after the bar is laid out.
        progressBar.setMax(1000);
        progressBar.post(new Runnable() {
            @Override
            public void run() {
                progressBar.setProgress(1000);
            }
        });
    }

    View.OnClickListener btnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Further taps are ignored until nextQuestion clears the flag.
            if (answered) return;

            Button selected = (Button) v;
            int userSelect = Integer.parseInt(selected.getText().toString());
            animation.cancel();

            if (userSelect == answer) {
                changeLevelCount();
                handler.removeCallbacks(timerRun);
                // The next question is posted rather than called so it runs after answered is set
                // to true below. Called directly, its reset of the flag would be overwritten and
                // the buttons would stay locked.
                handler.postDelayed(nextQuestion, 0);
                sound.play(SID.TRUE.ordinal());
            } else {

                // The trailing "?" is replaced by the picked value, so "7 + 5 = ?" with a pick of
                // 11 shows "7 + 5 = 11" in red.
                String tempString = questionString.substring(0, questionString.length() - 1);
                text.setText(tempString + userSelect);

                selected.setBackgroundResource(R.drawable.rectangle_red);
                text.setTextColor(red);
                inputAnswer = userSelect;
                handler.removeCallbacks(timerRun);
                // The game ends one second later, leaving the wrong answer on screen. The
                // countdown is removed so it cannot end the game first.
                handler.postDelayed(gameOver, 1000);

                sound.play(SID.FALSE.ordinal());
            }
            answered = true;
        }
    };

    Runnable nextQuestion = new Runnable() {
        @Override
        public void run() {
            nextQuestion();
        }
    };

    /**
     * Resets the colours and draws questions until one is not among the recent ones. It then puts
     * the answer on a random button, fills the other three with distinct values from the candidate
     * list and restarts the timer.
     */
    void nextQuestion() {
        text.setTextColor(blue);
        timerText.setTextColor(blue);

        for (int i = 0; i < 4; i++)
            btns[i].setBackgroundResource(R.drawable.btn_rectangle_blue);

        ArrayList<Integer> others;
        do {
            // 0 gives an addition and 1 a subtraction. Both fill others and set answer and
            // questionString.
            int order = random.nextInt(2);
            others = new ArrayList<>();

            if (order == 0)
                levelPlus(others);
            else
                levelMinus(others);
        } while (questionList.contains(questionString));

        questionList.add(questionString);
        if (questionList.size() > 10) questionList.remove(0);

        rightIndex = random.nextInt(4);
        btns[rightIndex].setText(String.valueOf(answer));
        for (int i = 0; i < 4; i++) {
            if (i != rightIndex) {
                // Each distractor is removed after use, so the three labels differ. Both
                // generators give at least three candidates; for example, 2 − 1 gives exactly 2, 3
                // and 4.
                int k = random.nextInt(others.size());
                int value = others.remove(k);
                btns[i].setText(String.valueOf(value));
            }
        }

        resetTimer();

        answered = false;
    }

    void levelPlus(ArrayList<Integer> others) {
        // answer falls in 2..maxNumber and number1 in 1..answer-1, so both terms are at least 1.
        // With maxNumber 20 and answer 12, number1 could be 7 and number2 5.
        answer = random.nextInt(maxNumber - 1) + 2;
        int number1 = random.nextInt(answer - 1) + 1;
        int number2 = answer - number1;

        questionString = number1 + " + " + number2 + " = " + "?";
        text.setText(questionString);

        answer = number1 + number2;

        // Lower candidates are added only when they stay at least 1, so an answer of 2 yields 1,
        // 3, 4 and 5.
        if (answer > 2)
            others.add(answer - 2);

        others.add(answer - 1);
        others.add(answer + 1);
        others.add(answer + 2);

        // Above 20 the candidates include values ten away; otherwise they include values three
        // away.
        if (answer > 20) {
            others.add(answer + 10);
            others.add(answer - 10);
        } else {
            if (answer > 3)
                others.add(answer - 3);

            others.add(answer + 3);
        }
    }

    void levelMinus(ArrayList<Integer> others) {
        // number1 falls in 2..maxNumber and number2 in 1..number1-1, so the difference is at least
        // 1.
        int number1 = random.nextInt(maxNumber - 1) + 2;
        int number2 = random.nextInt(number1 - 1) + 1;
        answer = number1 - number2;

        questionString = number1 + " " + "\u2212" + " " + number2 + " = " + "?";
        text.setText(questionString);

        // These guards keep every candidate at least 1, so an answer of 1 yields only 2, 3 and 4.
        if (answer > 2)
            others.add(answer - 2);

        if (answer > 1)
            others.add(answer - 1);

        others.add(answer + 1);
        others.add(answer + 2);

        if (answer > 20) {
            others.add(answer + 10);
            others.add(answer - 10);
        } else {
            if (answer > 3)
                others.add(answer - 3);

            others.add(answer + 3);
        }
    }

    void resetTimer() {
        // The bar is refilled and animated linearly to 0 over settingTime seconds. The timer text
        // restarts at settingTime and holds the countdown's state.
        progressBar.setProgress(1000);
        timerText.setText(String.valueOf(settingTime));

        animation = ObjectAnimator.ofInt(progressBar, "progress", 0);
        animation.setDuration(settingTime * 1000);
        animation.setInterpolator(new LinearInterpolator());
        animation.start();

        // Removing before posting keeps a single chain of ticks running.
        handler.removeCallbacks(timerRun);
        handler.postDelayed(timerRun, TIMER_DELAY);
    }

    Runnable timerRun = new Runnable() {
        @Override
        public void run() {
            // The remaining seconds are read back from the text set by resetTimer.
            int left = Integer.parseInt(timerText.getText().toString());
            if (left > 0) {
                left--;
                // With 10 seconds, the ticks at 1 to 10 s show 9 down to 0, the last three in red
                // with the warning sound. The tick at 11 s ends the game.
                if (left < 3) {
                    timerText.setTextColor(red);
                    sound.play(SID.TIMER_ENDS.ordinal());
                } else
                    sound.play(SID.TIMER_COUNT.ordinal());

                timerText.setText(String.valueOf(left));
                handler.postDelayed(timerRun, TIMER_DELAY);
            } else {
                gameOver();
                sound.play(SID.TIMER_END.ordinal());
            }
        }
    };

    Runnable gameOver = new Runnable() {
        @Override
        public void run() {
            gameOver();
        }
    };

    /**
     * Counts correct answers and sets the points and the next time. Answers 1–9 earn 20 with 10 s,
     * 10–19 earn 40 with 8 s, 20–29 earn 60 with 6 s, and from 30 on each earns 80 with 4 s.
     */
    void changeLevelCount() {
        levelCount++;
        int addToScore = 20;

        if (levelCount >= 30) {
            settingTime = 4;
            addToScore = 80;
        } else if (levelCount >= 20) {
            settingTime = 6;
            addToScore = 60;
        } else if (levelCount >= 10) {
            settingTime = 8;
            addToScore = 40;
        } else
            settingTime = 10;

        score += addToScore;
        scoreText.setText(String.valueOf(score));

        // Показать добавленное количество очков
        if (addToScore > 20) {
            addText.setVisibility(View.VISIBLE);
            addText.setText(getString(R.string.plus).concat(String.valueOf(addToScore)));
        }
    }

    /**
     * Stops pending ticks and delayed game overs, stores the best score and records the question
     * with its right result. It then passes the results to the score screen and closes this one.
     */
    protected void gameOver() {
        sound.play(SID.SLIDE_BACK.ordinal());

        handler.removeCallbacks(timerRun);
        handler.removeCallbacks(gameOver);

        int bScore = saveBestScore();

        // The error entry replaces "?" with the right result, so "9 − 4 = ?" is saved as "9 − 4 =
        // 5".
        String tempString = questionString.substring(0, questionString.length() - 1);
        String errorString = tempString + answer;
        // Adding an element a LinkedHashSet already holds keeps its old place, so it is removed
        // first to move it to the end.
        errorSet.remove(errorString);
        errorSet.add(errorString);
        saveErrors = true;

        Intent intent = new Intent(this, GameScoreActivity.class);
        intent.putExtra("score", score);
        intent.putExtra("bestScore", bScore);
        intent.putExtra("answerString", questionString);
        intent.putExtra("answer", answer);
        intent.putExtra("inputAnswer", inputAnswer);
        startActivity(intent);
        // Finishing leads to onStop, where saveErrorSet now writes because saveErrors is set.
        finish();
    }

    /**
     * Writes the score only when it beats the stored one and returns the higher of the two. The
     * flag tells onStop that the score is already handled.
     */
    int saveBestScore() {
        SharedPreferences mPreferences = getSharedPreferences("PREFERENCES_LONG_GAME", MODE_PRIVATE);
        int bestScore = mPreferences.getInt("bestScore", 0);
        if (score > bestScore) {
            SharedPreferences.Editor mEditor = mPreferences.edit();

            mEditor.putInt("bestScore", score);
            mEditor.apply();

            bestScore = score;
        }

        bestScoreSaved = true;
        return bestScore;
    }

    @Override
    protected void onStop() {
        // Leaving mid-game still stores the best score, unless gameOver already did so since the
        // last resume.
        if (!bestScoreSaved) saveBestScore();
        saveErrorSet();
        super.onStop();
    }

    void saveErrorSet() {
        // Writes only after a game over. Each entry gets a trailing ";", so "2 + 3 = 5" and "9 − 4
        // = 5" become "2 + 3 = 5;9 − 4 = 5;".
        if (!errorSet.isEmpty() && saveErrors) {
            SharedPreferences mPreferences = getSharedPreferences("PREFERENCES", MODE_PRIVATE);
            SharedPreferences.Editor mEditor = mPreferences.edit();

            String errorsString = "";
            for (String s : errorSet)
                errorsString = errorsString.concat(s.concat(";"));

            mEditor.putString("errorsSet", errorsString);
            mEditor.apply();
        }
    }
}
