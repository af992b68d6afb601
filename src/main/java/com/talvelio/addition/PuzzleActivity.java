/*
 * Runs an arithmetic drag puzzle: five equations show a sign and a result, and ten number tiles
 * below hold exactly the operands that solve them. onCreate lays every view out on a grid of
 * square cells, generateLevel fills the tiles and results, and mixTiles scrambles the tiles.
 * NumberTouch drives each drag: selectNumber tracks the cell under the finger, changeNumber swaps
 * numbers on release, returnNumberPosition snaps the view home, and checkResults colours each
 * equation. The fields movedNumber, selectedNumber and gameOver are shared by these steps and
 * decide which touches are accepted.
 */
package com.talvelio.addition;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

public class PuzzleActivity extends AppCompatActivity {

    /**
     * Each ordinal indexes sIds, so the enum order must match the resource order there: MUSIC is
     * entry 0 and HINT entry 6.
     */
    enum SID {MUSIC, UP, DOWN, TRUE, SLIDE, TAP, HINT}
    int paddingSize;
    /**
     * size is the side of one square cell in pixels; the grid is nine cells tall (row 0 buttons,
     * rows 1-2 tiles, row 3 a gap, rows 4-8 equations) and five wide.
     */
    int screenWidth, screenHeight, size;
    int green, red, blue, whiteBlue;
    /**
     * Both margins are added to every cell position and subtracted again when finger coordinates
     * are mapped back to cells.
     */
    int mLeftMargin;
    int mBottomMargin;
    static final int M_COUNT = 5;
    /**
     * tiles[row][column] is two rows of five draggable numbers. operands[row][slot] holds the
     * left and right operand of each of the five equations.
     */
    NumberView[][] tiles = new NumberView[2][M_COUNT];
    /**
     * The view being dragged; while it is non-null a new drag cannot start, and
     * returnNumberPosition clears it.
     */
    NumberView movedNumber;
    NumberView[][] operands = new NumberView[M_COUNT][2];
    /**
     * The view under the finger that will swap numbers with the dragged one on release; null when
     * the finger is over no tile or slot.
     */
    NumberView selectedNumber;
    TextView[] results = new TextView[M_COUNT];
    TextView [] mSign = new TextView[M_COUNT];
    TextView [] equalSign = new TextView[M_COUNT];
    Button btnHelp;
    ImageButton btnRestart;
    boolean gameOver;
    String mSignPlus, mSignMinus;
    Random rand = new Random();
    /**
     * Read from settings; generateLevel needs at least 2 so nextInt gets a positive bound, and at
     * least 5 so five distinct results exist.
     */
    int maxNumber;
    protected String hintString;
    SoundHelper sound;
    Integer[] sIds = {R.raw.theme_1, R.raw.element_raise, R.raw.element_lower, R.raw.answer_true, R.raw.slide_forward, R.raw.tap_standart, R.raw.tap_hint};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_puzzle);
        // Views must exist before generateLevel writes numbers into them, and mixing needs those
        // numbers in place.
        createViews();
        generateLevel();
        mixTiles();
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
    protected void onDestroy() {
        sound.release();
        super.onDestroy();
    }


    void createViews() {
        green = ContextCompat.getColor(PuzzleActivity.this, R.color.green);
        red = ContextCompat.getColor(PuzzleActivity.this, R.color.red);
        blue = ContextCompat.getColor(PuzzleActivity.this, R.color.blue);
        whiteBlue = ContextCompat.getColor(PuzzleActivity.this, R.color.white_blue);

        DisplayMetrics metrics = new DisplayMetricsHelper().getMetrics(PuzzleActivity.this);

        // get values for tiles size and layout margins
        paddingSize = getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin);
        screenHeight = metrics.heightPixels - 2 * paddingSize;
        screenWidth = metrics.widthPixels - 2 * paddingSize;
        // All nine rows and five columns must fit, so size is the smaller cell size. Example: 1000
        // by 1500 usable pixels gives 200 and 166, so size is 166 and mLeftMargin is (1000 - 830)
        // / 2 = 85, centring the columns. When width limits, mLeftMargin is left unchanged.
        if (screenWidth / M_COUNT < screenHeight / 9) {
            size = screenWidth / M_COUNT;
        } else {
            size = screenHeight / 9;
            mLeftMargin = (screenWidth - M_COUNT * size) / 2;
        }
        int  textSize = size * 2 / 5 ;

        // get layout for placement
        RelativeLayout rel = findViewById(R.id.puzzle_layout);
        if (rel == null) return;

        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < M_COUNT; j++) {
                // Role 1 marks a tile; i and j are its home row and column, which
                // returnNumberPosition uses to snap it back. Tile row i sits in grid row i + 1.
                tiles[i][j] = new NumberView(PuzzleActivity.this, 1, i, j);
                tiles[i][j].setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                tiles[i][j].setOnTouchListener(new NumberTouch());
                // State 1 is the unhighlighted look that selectNumber restores when a drop target
                // changes.
                tiles[i][j].setState(1);
                tiles[i][j].setColorState(4);
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(size, size);
                param.leftMargin = j * size + mLeftMargin;
                param.bottomMargin = size * (i + 1) + mBottomMargin;
                param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                rel.addView(tiles[i][j], param);
            }
        }

        for (int i = 0; i < M_COUNT; i++) {
            for (int j = 0; j < 2; j++) {
                // Role 2 marks an operand slot of equation i; slot 0 sits in column 0 and slot 1
                // in column 2, leaving column 1 for the sign.
                operands[i][j] = new NumberView(PuzzleActivity.this, 2, i, j);
                operands[i][j].setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                operands[i][j].setState(1);
                operands[i][j].setOnTouchListener(new NumberTouch());
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(size, size);
                param.leftMargin = j * 2 * size + mLeftMargin;
                param.bottomMargin = (i + 4) * size + mBottomMargin;
                param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                rel.addView(operands[i][j], param);
            }
            mSign[i] = new TextView(PuzzleActivity.this);
            mSign[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            mSign[i].setText("×");
            mSign[i].setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(size, size);
            param.leftMargin = size + mLeftMargin;
            param.bottomMargin = (i + 4) * size + mBottomMargin;
            param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rel.addView(mSign[i], param);

            equalSign[i] = new TextView(PuzzleActivity.this);
            equalSign[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            equalSign[i].setText("=");
            equalSign[i].setGravity(Gravity.CENTER);
            param = new RelativeLayout.LayoutParams(size, size);
            param.leftMargin = 3 * size + mLeftMargin;
            param.bottomMargin = (i + 4) * size + mBottomMargin;
            param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rel.addView(equalSign[i], param);

            results[i] = new TextView(PuzzleActivity.this);
            results[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            results[i].setGravity(Gravity.CENTER);
            param = new RelativeLayout.LayoutParams(size, size);
            param.leftMargin = 4 * size + mLeftMargin;
            param.bottomMargin = (i + 4) * size + mBottomMargin;
            param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rel.addView(results[i], param);
        }
        // Shown only by gameOver; its click leads to exit, not to a new level.
        btnRestart = new ImageButton(PuzzleActivity.this);
        btnRestart.setImageResource(R.drawable.ic_check);
        btnRestart.setBackgroundResource(R.drawable.btn_rectangle_transparent);
        btnRestart.setOnClickListener(new RestartClick());
        RelativeLayout.LayoutParams typeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        typeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        typeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rel.addView(btnRestart, typeParams);
        btnRestart.setVisibility(View.INVISIBLE);

        btnHelp = new Button(PuzzleActivity.this);
        btnHelp.setBackgroundResource(R.drawable.btn_rectangle_transparent);
        btnHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sound.play(SID.HINT.ordinal());
                sound.play(SID.SLIDE.ordinal());
                help();
            }
        });
        btnHelp.setText("?");
        btnHelp.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        btnHelp.setTextColor(blue);
        RelativeLayout.LayoutParams typeParams1 = new RelativeLayout.LayoutParams(size, size);
        typeParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        typeParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rel.addView(btnHelp, typeParams1);
    }

    /**
     * Builds five equations with distinct results, writing the first operand of equation i to tile
     * [0][i], the second to tile [1][i], and the sign and result to row i. Operand slots are not
     * touched here.
     */
    void generateLevel() {
        mSignPlus = getString(R.string.plus);
        mSignMinus = getString(R.string.minus);
        maxNumber = getSharedPreferences("SETTINGS", MODE_PRIVATE).getInt("s_maxNumber", 20);
        int i, a, b, r;
        String signChoice;
        hintString = "";
        // Make 1st tiles
        Set<Integer> usedResults = new HashSet<>();
        for (i = 0; i < M_COUNT; i++) {
            do {
                // Plus: r is in [2, maxNumber] and a in [1, r - 1], so b = r - a is at least 1.
                // With maxNumber 20, r = 2 + nextInt(19) might give 9, then a = 1 + nextInt(8)
                // gives 4 and b = 5.
                if (rand.nextInt(2) == 0) {
                    r = 2 + rand.nextInt(maxNumber - 1);
                    a = 1 + rand.nextInt(r - 1);
                    b = r - a;
                    signChoice = getString(R.string.plus);
                } else {
                    a = 2 + rand.nextInt(maxNumber - 1);
                    b = 1 + rand.nextInt(a - 1);
                    r = a - b;
                    signChoice = getString(R.string.minus);
                }
            } while (usedResults.contains(r));
            usedResults.add(r);
            tiles[0][i].setNumberWithText(a);
            tiles[1][i].setNumberWithText(b);
            results[i].setText(String.valueOf(r));
            mSign[i].setText(signChoice);
            // Prepending puts the last generated equation on the first line of the hint.
            hintString = a + " " + signChoice + " " + b + " = " + r + "\n" + hintString;
        }
    }

    /**
     * Swaps each of the ten tiles in turn with a randomly chosen tile, possibly itself; only
     * positions change, so the ten numbers still solve all five equations.
     */
    void mixTiles() {
        for (int j = 0; j < M_COUNT; j++) {
            for (int i = 0; i < 2; i++) {
                int tile = tiles[i][j].getNumber();
                int x = rand.nextInt(2);
                int y = rand.nextInt(M_COUNT);
                tiles[i][j].setNumberWithText(tiles[x][y].getNumber());
                tiles[x][y].setNumberWithText(tile);
            }
        }
    }

    /**
     * Maps the raw finger position to a grid cell and highlights the tile or slot there as the
     * drop target. posY is the finger's height above the bottom of the puzzle area and rowIndex is
     * posY / size + 1. Example with size 166: posY 700 gives 866 / 166 = 5, which is equation 5 -
     * 4 = 1.
     */
    void selectNumber(NumberView nv, float x, float y) {
        int posY = screenHeight - (int)y + paddingSize + mBottomMargin; // y pos of finger
        int posX = (int)x - paddingSize - mLeftMargin; // x pos of finger
        int rowIndex = (posY + size) / size; // how much rows up finger
        if (rowIndex >= 9) rowIndex = 8;
        int columnIndex = posX / size; // how much columns right finger
        // Only columns 0 and 2 are operand slots; dividing by 2 turns them into slot 0 or 1. A
        // small negative posX truncates to column 0 as well.
        if ((rowIndex > 3) && (columnIndex == 0 || columnIndex == 2)) {
            if (selectedNumber != operands[rowIndex - 4][columnIndex / 2]) {
                if (selectedNumber != null) selectedNumber.setState(1);
                selectedNumber = operands[rowIndex - 4][columnIndex / 2];
                // The dragged view itself can become selectedNumber but is not highlighted;
                // releasing on it swaps it with itself and changes nothing.
                if (selectedNumber != nv) selectedNumber.setState(2);
            }
        } else {
            // Rows 1 and 2 are tile rows; row 0, row 3 and positions off either side clear the
            // selection.
            if (rowIndex > 0 && rowIndex < 3 && columnIndex >= 0 && columnIndex < M_COUNT) {
                if (selectedNumber != tiles[rowIndex - 1][columnIndex]) {
                    if (selectedNumber != null) selectedNumber.setState(1);
                    selectedNumber = tiles[rowIndex - 1][columnIndex];
                    if (selectedNumber != nv) selectedNumber.setState(2);
                }
            } else {
                if (selectedNumber != null) {
                    selectedNumber.setState(1);
                    selectedNumber = null;
                }
            }
        }
    }

    /**
     * Dropping a tile on an empty slot leaves 0 on the tile, and NumberTouch then ignores that
     * tile; dragging a filled slot moves its number back the same way.
     */
    void changeNumber(NumberView nv) {
        if (selectedNumber == null) return;
        int r = nv.getNumber();
        nv.setNumberWithText(selectedNumber.getNumber());
        selectedNumber.setNumberWithText(r);
    }

    /**
     * Centres the view under the finger, clamped so it cannot pass the left, right or top edge of
     * the puzzle area.
     */
    void setNumberPosition(NumberView nv, float x, float y) {
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) nv.getLayoutParams();
        int posY = screenHeight - ((int)y - paddingSize - size / 2);
        int posX = (int)x - paddingSize - size / 2;
        if (posX < 0) posX = 0;
        posY = Math.min(posY, screenHeight - size);
        posX = Math.min(posX, screenWidth - size);
        param.bottomMargin = posY;
        param.leftMargin = posX;
        nv.setLayoutParams(param);
        nv.bringToFront();
    }

    /**
     * Snaps the view back with the same formulas as createViews, since a drop moves numbers, not
     * views. Clearing the highlight and movedNumber lets the next drag start.
     */
    void returnNumberPosition(NumberView nv) {
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) nv.getLayoutParams();
        if (nv.getRole() == 1) {
            param.bottomMargin = (nv.getI() + 1) * size + mBottomMargin;
            param.leftMargin = nv.getJ() * size + mLeftMargin;
            nv.setLayoutParams(param);
        } else {
            param.bottomMargin = (nv.getI() + 4) * size + mBottomMargin;
            param.leftMargin = nv.getJ() * 2 * size + mLeftMargin;
            nv.setLayoutParams(param);
        }
        if (selectedNumber != null) {
            selectedNumber.setState(1);
            selectedNumber = null;
        }
        movedNumber = null;
    }

    /**
     * Blue while either slot is 0 (empty), red when both are filled and wrong, green when right;
     * slot colour states follow as 1 empty, 4 filled, 3 wrong, 2 right. gameOver stays true only
     * if all five rows are right. Example: plus with result 9, slots 4 and 5 give green, 4 and 6
     * give red.
     */
    void checkResults() {
        gameOver = true;
        for (int i = 0; i < M_COUNT; i++) {
            int x = operands[i][0].getNumber();
            int y = operands[i][1].getNumber();
            int s = Integer.parseInt(results[i].getText().toString());
            boolean calculateResult = false;
            if (x != 0 && y != 0) {
                // The sign is recognised by comparing its text with the plus and minus strings, so
                // those two resources must differ.
                if ((mSignPlus.contentEquals(mSign[i].getText()) && x + y == s) ||
                        (mSignMinus.contentEquals(mSign[i].getText()) && x - y == s))
                    calculateResult = true;
                else {
                    changeColor(red, i);
                    operands[i][0].setColorState(3);
                    operands[i][1].setColorState(3);
                    gameOver = false;
                }
            } else {
                changeColor(blue, i);
                operands[i][0].setColorState(x == 0 ? 1 : 4);
                operands[i][1].setColorState(y == 0 ? 1 : 4);
                gameOver = false;
            }
            if (calculateResult) {
                changeColor(green, i);
                operands[i][0].setColorState(2);
                operands[i][1].setColorState(2);
            }
        }
        if (gameOver) {
            sound.play(SID.TRUE.ordinal());
            gameOver();
        }
    }

    protected void gameOver(){
        // Leaves only the restart button, whose click goes to exit.
        setTilesVisibility(View.INVISIBLE);
        btnRestart.setVisibility(View.VISIBLE);
        btnHelp.setVisibility(View.INVISIBLE);
    }

    void setTilesVisibility(int v) {
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < M_COUNT; j++) {
                tiles[i][j].setVisibility(v);
            }
        }
    }

    void changeColor(int v, int i) {
        mSign[i].setTextColor(v);
        equalSign[i].setTextColor(v);
        results[i].setTextColor(v);
    }

    void resetOperands() {
        for (int i = 0; i < M_COUNT; i++)
            for (int j = 0; j < 2; j++) {
                operands[i][j].setNumberWithText(0);
            }
    }

    /**
     * Slots are cleared first so the new level starts with every operand on a tile.
     */
    protected void restartLevel() {
        resetOperands();
        generateLevel();
        mixTiles();
        // Run after resetOperands. Every slot is 0, so all rows turn blue and gameOver is reset
        // to false before tiles reappear.
        checkResults();
        setTilesVisibility(View.VISIBLE);
        btnRestart.setVisibility(View.INVISIBLE);
    }

    protected void exit() {
        sound.play(SID.TAP.ordinal());
        sound.play(SID.SLIDE.ordinal());
        Intent intent = new Intent(PuzzleActivity.this, ExerciseCompleteActivity.class);
        startActivity(intent);
        finish();
    }

    protected void help() {
        Intent helpActivity = new Intent(PuzzleActivity.this, PuzzleHelpActivity.class);
        helpActivity.putExtra("hint", hintString);
        startActivity(helpActivity);
    }


    private class RestartClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            PuzzleActivity.this.exit();
        }
    }
    /**
     * DOWN lifts the view and starts tracking, MOVE follows the finger and updates the drop
     * target, UP swaps numbers, snaps back and rechecks, and OUTSIDE or CANCEL snap back without a
     * swap.
     */
    private class NumberTouch implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            NumberView nv = (NumberView) v;
            // Returning false on ACTION_DOWN means the rest of that gesture is not delivered to
            // this listener.
            if (nv.getNumber() == 0) return false;
            if (gameOver) return false;
            switch (action) {

                case MotionEvent.ACTION_DOWN:
                    // One drag at a time: a second finger on another view is refused until the
                    // first drag ends.
                    if (movedNumber != null) return false;
                    movedNumber = nv;
                    sound.play(SID.UP.ordinal());
                    setNumberPosition(nv, event.getRawX(), event.getRawY());
                    selectNumber(nv, event.getRawX(), event.getRawY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    float x = event.getRawX();
                    float y = event.getRawY();
                    setNumberPosition(nv, x, y);
                    selectNumber(nv, x, y);
                    break;
                case MotionEvent.ACTION_UP:
                    sound.play(SID.DOWN.ordinal());
                    changeNumber(nv);
                    returnNumberPosition(nv);
                    checkResults();
                    break;
                case MotionEvent.ACTION_OUTSIDE:
                    returnNumberPosition(nv);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    returnNumberPosition(nv);
                default:
            }
            return true;
        }
    }
}
