/*
 * Runs a two-player quiz round on one device. onCreate sets up QuestGen from the launching intent,
 * builds both players' views, then starts a round. Each question's four button labels are built
 * once and copied into both halves, so a click is judged only by comparing its text with the
 * current answer. Two flags gate clicks: answered closes the question for both players, and each
 * Player's failed closes it for one. The next question is posted on the main-thread handler after
 * DELAY, and once ROUND_QUESTIONS are done roundOver shows the results and the restart button.
 */
package com.talvelio.addition;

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
import java.util.Random;

/**
 * Two players on one device, each with a half of the screen (the top half is turned to the player
 * opposite). Both get the same question; the first right answer scores and brings the next
 * question, a wrong one locks that player's buttons until then. After ROUND_QUESTIONS questions
 * the result shows with the restart button.
 */
public class MultiplayerActivity extends AppCompatActivity {

    /**
     * Questions per round; nextQuestion counts up to it and then ends the round instead of asking
     * more.
     */
    static final int ROUND_QUESTIONS = 10;
    /**
     * Milliseconds a decided question stays on screen before nextQuestion runs.
     */
    final long DELAY = 500;

    QuestGen questGen = new QuestGen();
    Player[] players = new Player[2];
    Button btnRestart;
    int questionCount;
    // Set once the question is decided; clicks wait for the next one.
    boolean answered;
    int btnWidth, btnHeight, questionSize;
    int green, red, blue, white;
    Random random = new Random();
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One Runnable instance is reused for every delayed post of nextQuestion.
     */
    Runnable nextQuestion = this::nextQuestion;

    /**
     * Each SID ordinal is the index passed to SoundHelper, so the order must match sIds.
     */
    enum SID {MUSIC, TRUE, FALSE, TAP, STAGE}
    Integer[] sIds = {
            R.raw.theme_2,
            R.raw.answer_true,
            R.raw.answer_false,
            R.raw.tap_standart,
            R.raw.stage_passed
    };
    SoundHelper sound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiplayer);
        questGen.init(getIntent());
        sound = new SoundHelper(this, sIds);
        // createViews must run before newRound, which resets the players and btnRestart that
        // createViews creates.
        createViews();
        newRound();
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
        super.onDestroy();
        sound.release();
    }

    void createViews() {
        green = ContextCompat.getColor(this, R.color.green);
        red = ContextCompat.getColor(this, R.color.red);
        blue = ContextCompat.getColor(this, R.color.blue);
        white = ContextCompat.getColor(this, R.color.white_80);

        DisplayMetrics dm = new DisplayMetricsHelper().getMetrics(this);
        int margin = getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
        int width = dm.widthPixels - margin * 2;
        int halfHeight = (dm.heightPixels - margin * 2) / 2;
        // A 2×2 grid of buttons takes at most half of a player's half.
        btnWidth = width / 2;
        // Example: a usable width of 1000 and a half height of 900 give btnWidth 500 and btnHeight
        // min(250, 225) = 225, so the two rows take 450 of the player's 900.
        btnHeight = Math.min(btnWidth / 2, halfHeight / 4);
        // Text size for score and question: a tenth of the usable width, 100 in the example above.
        questionSize = width / 10;

        // Players are built only after the sizes and colours above are set, because their
        // constructors read them.
        players[0] = new Player(findViewById(R.id.multiplayer_player1));
        players[1] = new Player(findViewById(R.id.multiplayer_player2));

        btnRestart = findViewById(R.id.multiplayer_restart);
        btnRestart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restart();
            }
        });
    }

    void newRound() {
        // Resets the scores and shows the buttons again that roundOver hid.
        questionCount = 0;
        for (Player player : players) {
            player.score = 0;
            player.scoreText.setText("0");
            for (Button btn : player.btns)
                btn.setVisibility(View.VISIBLE);
        }
        btnRestart.setVisibility(View.INVISIBLE);
        nextQuestion();
    }

    void nextQuestion() {
        // Checked before counting up, so exactly ROUND_QUESTIONS questions are asked: the call
        // after the tenth question is decided ends the round.
        if (questionCount == ROUND_QUESTIONS) {
            roundOver();
            return;
        }
        questionCount++;
        answered = false;

        questGen.nextQuestion();
        // Both players get the same buttons. Wrong ones are drawn without repeats from
        // otherNumbers, which QuestGen makes anew for each question.
        ArrayList<Integer> others = questGen.getOtherNumbers();
        String[] texts = new String[4];
        // The right answer goes to a random slot from 0 to 3; the other three slots take wrong
        // values.
        int rightIndex = random.nextInt(4);
        // others must hold at least three values, since one is removed for each wrong slot.
        for (int i = 0; i < 4; i++) {
            if (i == rightIndex)
                texts[i] = String.valueOf(questGen.getAnswer());
            else
                texts[i] = String.valueOf(others.remove(random.nextInt(others.size())));
        }

        for (Player player : players) {
            // failed and the colours are reset for both players, so a player locked out on the
            // last question may answer again.
            player.failed = false;
            player.questionText.setTextColor(blue);
            player.questionText.setText(questGen.getQuestionString());
            for (int i = 0; i < 4; i++) {
                player.btns[i].setText(texts[i]);
                player.btns[i].setBackgroundResource(R.drawable.btn_rectangle_blue);
            }
        }
    }

    void checkAnswer(Player player, Button selected) {
        // answered blocks a second right click during the DELAY wait; failed blocks a player who
        // already missed this question.
        if (answered || player.failed) return;
        // Labels are always String.valueOf of an int, so parsing gives back the number shown.
        if (Integer.parseInt(selected.getText().toString()) == questGen.getAnswer()) {
            answered = true;
            player.score++;
            player.scoreText.setText(String.valueOf(player.score));
            // both see the solved question; the scorer's in green
            for (Player p : players)
                p.questionText.setText(questGen.getRightQuestion());
            player.questionText.setTextColor(green);
            sound.play(SID.TRUE.ordinal());
            // Because answered is shared, the other player is shut out too until the next
            // question.
            handler.postDelayed(nextQuestion, DELAY);
        } else {
            // Only this player is locked; the other may still answer the same question.
            player.failed = true;
            selected.setBackgroundResource(R.drawable.rectangle_red);
            player.questionText.setTextColor(red);
            sound.play(SID.FALSE.ordinal());
            // nobody is left to answer
            if (players[0].failed && players[1].failed) {
                // No one scores and the question moves on after DELAY.
                answered = true;
                handler.postDelayed(nextQuestion, DELAY);
            }
        }
    }

    // Each player reads their own result in place of the question.
    void roundOver() {
        sound.play(SID.STAGE.ordinal());
        for (int i = 0; i < 2; i++) {
            Player player = players[i];
            Player other = players[1 - i];
            // Scores are compared from each player's side, so one sees win and the other lose, or
            // both see draw.
            if (player.score > other.score) {
                player.questionText.setText(R.string.multiplayer_win);
                player.questionText.setTextColor(green);
            } else if (player.score < other.score) {
                player.questionText.setText(R.string.multiplayer_lose);
                player.questionText.setTextColor(red);
            } else {
                player.questionText.setText(R.string.multiplayer_draw);
                player.questionText.setTextColor(blue);
            }
            // Hidden buttons cannot be clicked until newRound shows them again.
            for (Button btn : player.btns)
                btn.setVisibility(View.INVISIBLE);
        }
        btnRestart.setVisibility(View.VISIBLE);
    }

    // Begins a new round: scores back to 0 and the first question
    protected void restart() {
        sound.play(SID.TAP.ordinal());
        newRound();
    }

    /**
     * One player's half: the score at the top, the question and four answer buttons at the bottom.
     */
    class Player {
        TextView scoreText;
        TextView questionText;
        Button[] btns = new Button[4];
        int score;
        // answered wrong; the buttons wait for the next question
        boolean failed;

        /**
         * Adds the player's views to the given layout; it reads questionSize, btnHeight and the
         * colours, so these must already be set.
         */
        Player(RelativeLayout layout) {
            scoreText = new TextView(MultiplayerActivity.this);
            scoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, questionSize);
            scoreText.setTextColor(blue);
            RelativeLayout.LayoutParams scoreParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            scoreParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            scoreParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layout.addView(scoreText, scoreParams);

            questionText = new TextView(MultiplayerActivity.this);
            questionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, questionSize);
            questionText.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams txtParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // just above the two rows of buttons
            txtParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // Lifts the question above the two rows of buttons, each btnHeight high.
            txtParams.bottomMargin = btnHeight * 2;
            layout.addView(questionText, txtParams);

            for (int i = 0; i < 4; i++) {
                btns[i] = new Button(MultiplayerActivity.this);
                // Turns off the system click sound; checkAnswer plays its own true or false sound.
                btns[i].setSoundEffectsEnabled(false);
                btns[i].setTextColor(white);
                btns[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, btnHeight / 2f);
                btns[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Player.this ties each button to its own player, so a click is scored for
                        // the half it sits in.
                        checkAnswer(Player.this, (Button) v);
                    }
                });
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(btnWidth, btnHeight);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                // the same 2×2 grid as GameActivity
                params.bottomMargin = (1 - i / 2) * btnHeight;
                // For i from 0 to 3, i / 2 picks the row (0 and 1 sit btnHeight up, 2 and 3 at the
                // bottom) and i % 2 picks the left or right column.
                params.leftMargin = i % 2 * btnWidth;
                layout.addView(btns[i], params);
            }
        }
    }
}
