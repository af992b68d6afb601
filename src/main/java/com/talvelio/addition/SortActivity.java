/*
 * Runs a sorting game: six expression tiles (each a random sum or difference) sit in two rows
 * under a staircase of six empty slots, and the player drags them into the slots so their results
 * fall from the MAX label at the top to the MIN label at the bottom. A drag runs through
 * NumberTouch, which moves the tile with the finger (setNumberPosition), highlights the slot or
 * tile under it (selectNumber), then on release swaps contents (changeNumber), snaps the tile home
 * (returnNumberPosition) and grades the slots (checkResults). The fields selectedNumber,
 * movedNumber and gameOver carry the drag and game state between these calls.
 */
package com.talvelio.addition;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

public class SortActivity extends AppCompatActivity {

    /**
     * Number of sort slots, which is also the row index where the two rows of expression tiles
     * begin.
     */
    static final int M_COUNT = 6;

    int btnWidth;
    int btnHeight;
    int btnMargin;
    int screenWidth;
    int screenHeight;
    int paddingSize;

    /**
     * Upper bound for generated results, read from preferences on each generateLevel call.
     */
    int maxNumber;

    int red;
    int green;
    int blue;
    int whiteBlue;

    NumberView [] sortedTiles = new NumberView[M_COUNT];
    NumberView [][] tiles = new NumberView [2][3];
    /**
     * Slot or tile currently under the finger, the one the dragged tile will swap with on release;
     * null when nothing is targeted.
     */
    NumberView selectedNumber;
    /**
     * Tile being dragged; while non-null, ACTION_DOWN on any other tile is refused, so only one
     * drag runs at a time.
     */
    NumberView movedNumber;
    ImageButton btnRestart;
    Button btnHelp;
    Random rand = new Random();

    boolean gameOver;

    // sound
    enum SID {MUSIC, UP, DOWN, TRUE, SLIDE, TAP, HINT};
    // sound IDs array
    Integer [] sIds = new Integer[] {
            R.raw.theme_1,
            R.raw.element_raise,
            R.raw.element_lower,
            R.raw.answer_true,
            R.raw.slide_back,
            R.raw.tap_standart,
            R.raw.tap_hint
    };
    SoundHelper sound;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sort);
        // Views must exist before generateLevel, which writes numbers and text into tiles.
        createViews();
        generateLevel();
        // Created after the views; onResume runs after onCreate, so the music call there finds
        // sound set.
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
        // Sound resources are released before the superclass tears the activity down.
        sound.release();
        super.onDestroy();
    }

    void createViews() {

        green = ContextCompat.getColor(this, R.color.green);
        red = ContextCompat.getColor(this, R.color.red);
        blue = ContextCompat.getColor(this, R.color.blue);
        whiteBlue = ContextCompat.getColor(this, R.color.white_blue);

        DisplayMetricsHelper dmh = new DisplayMetricsHelper();
        DisplayMetrics dm = dmh.getMetrics(this);

        paddingSize = getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin);
        // Sizes are taken from the screen minus padding on both sides, then split into a 3-column
        // by 9-row grid; for example a 1080-wide area gives btnWidth 360 and btnMargin 144.
        screenHeight = dm.heightPixels - (paddingSize * 2);
        screenWidth = dm.widthPixels - (paddingSize * 2);
        btnWidth = screenWidth / 3;
        btnHeight = screenHeight / 9;
        btnMargin = (screenWidth * 2) / 15;

        int numberTextSize = btnWidth / 5;

        RelativeLayout layout = findViewById(R.id.sort_layout);

        // sort number tiles
        for (int i = 0; i < M_COUNT; i++) {
            sortedTiles[i] = new NumberView(this, 2, i, i);
            sortedTiles[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, numberTextSize);
            sortedTiles[i].setState(1);
            sortedTiles[i].setOnTouchListener(new NumberTouch());

            RelativeLayout.LayoutParams lp =
                new RelativeLayout.LayoutParams(btnWidth, btnHeight);
            // Slots form a staircase: slot 0 (top) starts at 5 * btnMargin, two thirds of the
            // width, and slot 5 (bottom) at the left edge.
            lp.leftMargin = btnMargin * (5-i);
            lp.topMargin = btnHeight * i;
            layout.addView(sortedTiles[i], lp);
        }

        // create two sets of three number tiles
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 3; j++) {
                tiles[i][j] = new NumberView(this, 1, i, j);
                tiles[i][j].setTextSize(TypedValue.COMPLEX_UNIT_PX, numberTextSize);
                tiles[i][j].setState(1);
                tiles[i][j].setColorState(4);
                tiles[i][j].setOnTouchListener(new NumberTouch());

                RelativeLayout.LayoutParams lp =
                        new RelativeLayout.LayoutParams(btnWidth, btnHeight);
                lp.leftMargin = btnWidth * j;
                // Expression tiles sit in rows 6 and 7 of the grid, directly under the six slot
                // rows; returnNumberPosition repeats these formulas, so both must change together.
                lp.topMargin = btnHeight * (i + M_COUNT);
                layout.addView(tiles[i][j], lp);
            }
        }

        btnRestart = new ImageButton(this);
        btnRestart.setImageResource(R.drawable.ic_check);
        btnRestart.setBackgroundResource(R.drawable.btn_rectangle_transparent);
        btnRestart.setOnClickListener(new RestartClick());
        RelativeLayout.LayoutParams lpRS =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpRS.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lpRS.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layout.addView(btnRestart, lpRS);
        // Hidden until gameOver shows it.
        btnRestart.setVisibility(View.INVISIBLE);

        // LABELS

        TextView tvMax = new TextView(this);
        tvMax.setText(getString(R.string.max));
        tvMax.setTextSize(TypedValue.COMPLEX_UNIT_PX, numberTextSize);
        tvMax.setTextColor(blue);
        tvMax.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams lpMax = new RelativeLayout.LayoutParams(btnWidth, btnHeight);
        lpMax.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layout.addView(tvMax, lpMax);

        TextView tvMin = new TextView(this);
        tvMin.setText(getString(R.string.min));
        tvMin.setTextSize(TypedValue.COMPLEX_UNIT_PX, numberTextSize);
        tvMin.setTextColor(blue);
        tvMin.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams lpMin = new RelativeLayout.LayoutParams(btnWidth, btnHeight);
        lpMin.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Placed on row 5, the last slot row, facing the MAX label on row 0.
        lpMin.topMargin = btnHeight * (M_COUNT - 1);
        layout.addView(tvMin, lpMin);

        // HELP Button

        btnHelp = new Button(this);
        btnHelp.setBackgroundResource(R.drawable.btn_rectangle_transparent);
        btnHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                help();
            }
        });
        btnHelp.setText("?");
        btnHelp.setTextSize(TypedValue.COMPLEX_UNIT_PX, numberTextSize);
        btnHelp.setTextColor(blue);
        RelativeLayout.LayoutParams lpHelp = new RelativeLayout.LayoutParams(btnHeight, btnHeight);
        lpHelp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lpHelp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layout.addView(btnHelp, lpHelp);
    }

    // Create two sets of random expressions
    void generateLevel() {

        // initialize maxNumber with value from preferences
        SharedPreferences sPref = getSharedPreferences("SETTINGS", MODE_PRIVATE);
        // Needs maxNumber of at least 2 so nextInt gets a positive bound, and at least 6 so six
        // distinct results in 1..maxNumber exist; otherwise the loop below cannot finish.
        maxNumber = sPref.getInt("s_maxNumber", 20);

        Set<Integer> answers = new HashSet<>();

        for (int i = 0; i < 2; i++)
            for (int j = 0; j < 3; j++)
            {
                int operand1; // number
                int operand2;
                int sign; // operation sign
                String strSign = "";
                int res;

                // repeat until the result differs from all previous ones
                do
                {
                    sign = rand.nextInt(2);

                    // A sum picks the result first in [2, maxNumber] and splits it into two
                    // positive operands; with maxNumber 20, res 9 and operand1 4 give "4 + 5". A
                    // difference picks operand1 in [2, maxNumber] and a smaller positive operand2,
                    // so its result lies in [1, maxNumber - 1].
                    if (sign == 0) {
                        res = rand.nextInt(maxNumber - 1) + 2;
                        operand1 = rand.nextInt(res - 1) + 1;
                        operand2 = res - operand1;
                        strSign = getString(R.string.plus);
                    }
                    else {
                        operand1 = rand.nextInt(maxNumber - 1) + 2;
                        operand2 = rand.nextInt(operand1-1) + 1;
                        res = operand1 - operand2;
                        strSign = getString(R.string.minus);
                    }
                } while (answers.contains(res));

                // Results are kept distinct, so checkResults never has to rank two equal numbers.
                answers.add(res);
                tiles[i][j].setNumber(res);
                tiles[i][j].setText(operand1 + " " + strSign + " " + operand2);

            } // for, for
    } // generate

    // On MOVE listener
    // select unkown number depending on it's position when moving
    void selectNumber(NumberView nv, float rawX, float rawY) {

        // Maps the finger to a grid cell: one tile height is subtracted beyond the padding. For
        // example, with btnHeight 200 and padding 32, rawY 1482 gives i = 1250 / 200 = 6, the
        // first expression row.
        int i = ((int) rawY - paddingSize - btnHeight) / btnHeight;
        int j = ((int) rawX - paddingSize) / btnWidth;

        // Rows 6 and 7 with a valid column map to an expression tile; rows 0 to 5 map to a slot
        // whatever the column; anything else clears the selection.
        if (i >= M_COUNT && i <= (M_COUNT+1) && j >= 0 && j <= 2)
        {
            // if not the same and not selected then select
            if (selectedNumber != tiles[i-M_COUNT][j]) {

                // The previous target's highlight is removed before switching targets.
                if (selectedNumber != null)
                    selectedNumber.setState(1);

                selectedNumber = tiles[i - M_COUNT][j];
                // tile could be moved
                if (selectedNumber != nv)
                    selectedNumber.setState(2);
            }
        }
        else if (i >= 0 && i < M_COUNT)
        {
            // if not the same and not selected then select
            if (selectedNumber != sortedTiles[i]) {
                if (selectedNumber != null)
                    selectedNumber.setState(1);
                selectedNumber = sortedTiles[i];
                // tile could be moved
                if (selectedNumber != nv)
                    selectedNumber.setState(2);
            }
        }
        else {
            // distance large deselect
            if (selectedNumber != null)
            {
                selectedNumber.setState(1);
                selectedNumber = null;
            }
        }
    }

    // Change number inside tiles
    void changeNumber(NumberView srcView) {

        // if no selected tile to replace with then return
        if (selectedNumber == null)
            return;

        // Swaps number and text, so dropping an expression tile on an empty slot moves the
        // expression in and leaves the source holding the slot's 0. When the target is the dragged
        // tile itself the swap changes nothing.
        int temp = srcView.getNumber();
        CharSequence text = srcView.getText();

        srcView.setNumber(selectedNumber.getNumber());
        srcView.setText(selectedNumber.getText());

        selectedNumber.setNumber(temp);
        selectedNumber.setText(text);
    }

    // On MOVE listener
    void setNumberPosition(NumberView v, float rawX, float rawY) {
        RelativeLayout.LayoutParams mLayoutParams =
                (RelativeLayout.LayoutParams) v.getLayoutParams();

        // Centres the tile horizontally on the finger and sets it one and a half tile heights
        // above it, then clamps it inside the play area; with btnWidth 360 and padding 32, rawX
        // 572 gives left 360.
        int top = (int)rawY - paddingSize - (btnHeight * 3) / 2;
        int left = (int)rawX - paddingSize - btnWidth / 2;

        top = (top < 0) ? 0 : top;
        top = (top > (screenHeight -btnHeight)) ? (screenHeight -btnHeight) : top;
        left = Math.max(0, left);
        left = Math.min(left, screenWidth - btnWidth);

        mLayoutParams.topMargin = top;
        mLayoutParams.leftMargin = left;

        v.setLayoutParams(mLayoutParams);
        // or it can be returned back by relative rule
        // and then hidden behind
        v.bringToFront();
    }

    // Return tile position to it's starting point
    void returnNumberPosition(NumberView v) {
        RelativeLayout.LayoutParams mLayoutParams =
                 (RelativeLayout.LayoutParams) v.getLayoutParams();

        // Role 1 marks expression tiles and role 2 slots, as set in createViews; the home position
        // is rebuilt from the stored i and j.
        if (v.getRole() == 1)
        {
            mLayoutParams.topMargin = btnHeight * (v.getI() + M_COUNT);
            mLayoutParams.leftMargin = btnWidth * v.getJ();
            v.setLayoutParams(mLayoutParams);
        }
        else
        {
            mLayoutParams.leftMargin = btnMargin * (5-v.getI());
            mLayoutParams.topMargin = btnHeight * v.getI();
            v.setLayoutParams(mLayoutParams);
        }

        if (selectedNumber != null) {
            selectedNumber.setState(1);
            selectedNumber = null;
        }

        // Clearing movedNumber lets the next ACTION_DOWN start a new drag.
        movedNumber = null;
    }

    void checkResults() {
        gameOver = true;
        // A slot fails when empty (colour 1) or when its number is greater than a non-empty slot
        // above it, which marks both as colour 3. A later pair can repaint a slot, so a tile's
        // final colour comes from its comparison with the slot below. The game ends only when all
        // six are filled and results never increase going down.
        for (int i = 0; i < M_COUNT; i++) {
            if (sortedTiles[i].getNumber() != 0) {
                if (i > 0 && sortedTiles[i-1].getNumber() != 0 &&
                    sortedTiles[i].getNumber() > sortedTiles[i-1].getNumber()) {
                    sortedTiles[i].setColorState(3);
                    sortedTiles[i-1].setColorState(3);
                    gameOver = false;
                } else {
                    sortedTiles[i].setColorState(4);
                }
            }
            else {
                sortedTiles[i].setColorState(1);
                gameOver = false;
            }
        }
        if (gameOver)
            gameOver();
    }

    /**
     * Shows each slot's plain result instead of its expression, hides the expression tiles and
     * help, and offers the restart button; the gameOver flag set by checkResults makes touch
     * handlers ignore tiles from now on.
     */
    protected void gameOver() {

        sound.play(SID.TRUE.ordinal());

        for (int i = 0; i < M_COUNT; i++) {
            sortedTiles[i].setText(String.valueOf(sortedTiles[i].getNumber()));
            sortedTiles[i].setColorState(2);
        }

        setTilesVisibility(View.INVISIBLE);

        btnRestart.setVisibility(View.VISIBLE);
        btnHelp.setVisibility(View.INVISIBLE);
    }

    void setTilesVisibility(int visibility) {
        for (int i = 0; i < 2; i++)
            for (int j = 0; j < 3; j++)
                tiles[i][j].setVisibility(visibility);
    }

    // Restart
    protected void restartLevel() {

        // Slots are emptied before checkResults, so it paints them as empty and sets gameOver back
        // to false.
        resetSortedTiles();
        // generate new level
        generateLevel();
        // reseting
        checkResults();
        setTilesVisibility(View.VISIBLE);
        btnRestart.setVisibility(View.INVISIBLE);
    }

    protected void resetSortedTiles() {
        for (int i = 0; i < M_COUNT; i++)
            sortedTiles[i].setNumberWithText(0);
    }

    // exit activity and goto ExerciseCompleteActivity
    protected void exit() {
        sound.play(SID.TAP.ordinal());

        // The tap and slide sounds are both started before leaving.
        sound.play(SID.SLIDE.ordinal());

        Intent intent = new Intent(this, ExerciseCompleteActivity.class);
        startActivity(intent);
        finish();
    }

    private void help() {
        sound.play(SID.HINT.ordinal());
        Toast.makeText(this, getString(R.string.sort_instruction), Toast.LENGTH_LONG).show();
    }

    private class NumberTouch implements View.OnTouchListener {
        public boolean onTouch(View v, MotionEvent me) {

                switch (me.getAction()) {
                    case MotionEvent.ACTION_DOWN: {

                        NumberView nv = (NumberView)v;
                        // we can't move blank tile
                        if (nv.getNumber() == 0 || gameOver)
                            return false;

                        if (movedNumber != null)
                            return false;

                        sound.play(SID.UP.ordinal());

                        movedNumber = nv;
                        setNumberPosition(nv, me.getRawX(), me.getRawY());
                        selectNumber(nv, me.getRawX(), me.getRawY());
                        // Returning true keeps MOVE and UP events for this gesture coming to this
                        // listener.
                        return true;
                    }
                    case MotionEvent.ACTION_MOVE: {

                        NumberView nv = (NumberView)v;
                        if (nv.getNumber() == 0 || gameOver)
                            return false;

                        float rawX = me.getRawX();
                        float rawY = me.getRawY();

                        setNumberPosition(nv, rawX, rawY);
                        selectNumber(nv, rawX, rawY);
                        return true;
                    }
                    case MotionEvent.ACTION_UP: {
                        NumberView nv = (NumberView)v;
                        if (nv.getNumber() == 0 || gameOver)
                            return false;

                        sound.play(SID.DOWN.ordinal());

                        // Order matters: the swap uses selectedNumber, which returnNumberPosition
                        // then clears, and grading must see the swapped numbers.
                        changeNumber(nv);
                        returnNumberPosition(nv);
                        checkResults();
                        return true;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        NumberView nv = (NumberView) v;
                        if (nv.getNumber() == 0 || gameOver)
                            return false;
                        // A cancelled gesture only snaps the tile home, with no swap and no
                        // grading.
                        returnNumberPosition(nv);
                        return true;
                    }
                    case MotionEvent.ACTION_OUTSIDE: {
                        NumberView nv = (NumberView) v;
                        if (nv.getNumber() == 0 || gameOver)
                            return false;
                        returnNumberPosition(nv);
                        return true;
                    }
                }
                // Other actions are consumed only for non-blank tiles while the game is running.
                if (((NumberView) v).getNumber() == 0 || gameOver)
                    return false;
                return true;
            }
    }

    private class RestartClick implements View.OnClickListener {
        public void onClick(View v) {
            exit();
        }
    }

}
