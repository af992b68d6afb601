package com.talvelio.addition;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.talvelio.addition.databinding.ActivityConnectBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

/**
 * Connect screen: a column of expressions on the left and their results, shuffled, on the right.
 * A line drawn with a finger between an expression and its result stays green; any other line
 * shows red and is wiped. When every pair is connected the screen ends.
 */
public class ConnectActivity extends AppCompatActivity {

    static final int M_COUNT = 6;
    final long DELAY = 500;

    int tileWidth;
    int tileHeight;
    int maxNumber;
    int connectedCount;

    int red;
    int green;
    int blue;

    ActivityConnectBinding binding;
    DrawingView drawingView;
    // Side 0 holds the expressions, side 1 the results; numbers keeps each tile's result.
    TextView[][] tiles = new TextView[2][M_COUNT];
    int[][] numbers = new int[2][M_COUNT];
    boolean[][] connected = new boolean[2][M_COUNT];
    // Points of the stroke being drawn and of every right one, which are drawn again after
    // clearDrawing wipes a wrong line.
    ArrayList<float[]> stroke;
    ArrayList<ArrayList<float[]>> rightStrokes = new ArrayList<>();
    int startSide;
    int startRow;
    // Set while a wrong line shows and after the last connection; touches are refused.
    boolean locked;
    Random rand = new Random();
    Handler handler = new Handler(Looper.getMainLooper());
    Runnable clearWrongLine = this::clearWrongLine;

    // sound
    enum SID {MUSIC, TRUE, FALSE, SLIDE, TAP, HINT};
    // sound IDs array
    Integer [] sIds = new Integer[] {
            R.raw.theme_1,
            R.raw.answer_true,
            R.raw.answer_false,
            R.raw.slide_back,
            R.raw.tap_standart,
            R.raw.tap_hint
    };
    SoundHelper sound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityConnectBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        createViews();
        generateLevel();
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

    void createViews() {
        green = ContextCompat.getColor(this, R.color.green);
        red = ContextCompat.getColor(this, R.color.red);
        blue = ContextCompat.getColor(this, R.color.blue);

        DisplayMetrics dm = new DisplayMetricsHelper().getMetrics(this);
        int paddingSize = getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin);
        // Three columns, the middle one left free for the lines. The rows below the tiles leave
        // room for the help button.
        tileWidth = (dm.widthPixels - paddingSize * 2) / 3;
        tileHeight = (dm.heightPixels - paddingSize * 2) / (M_COUNT + 2);

        RelativeLayout layout = binding.activityConnect;

        // The drawing fills the layout, so its touch coordinates are the tiles' margins. Index 0
        // keeps it under the tiles and the help button; the tiles do not take touches.
        drawingView = new DrawingView(this);
        drawingView.setOnTouchListener(new LineTouch());
        layout.addView(drawingView, 0, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        for (int side = 0; side < 2; side++)
            for (int i = 0; i < M_COUNT; i++) {
                tiles[side][i] = new TextView(this);
                tiles[side][i].setGravity(Gravity.CENTER);
                tiles[side][i].setTextSize(TypedValue.COMPLEX_UNIT_PX, tileWidth / 5f);
                tiles[side][i].setTextColor(blue);
                tiles[side][i].setBackgroundResource(R.drawable.btn_rectangle_transparent);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(tileWidth, tileHeight);
                lp.leftMargin = tileWidth * 2 * side;
                lp.topMargin = tileHeight * i;
                layout.addView(tiles[side][i], lp);
            }

        binding.connectHelpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                help();
            }
        });
    }

    // Expressions with distinct results, so each has exactly one answer tile
    void generateLevel() {
        SharedPreferences sPref = getSharedPreferences("SETTINGS", MODE_PRIVATE);
        maxNumber = sPref.getInt("s_maxNumber", 20);

        Set<Integer> answers = new HashSet<>();

        for (int i = 0; i < M_COUNT; i++) {
            int operand1;
            int operand2;
            String strSign;
            int res;

            // repeat until the result differs from all previous ones
            do {
                if (rand.nextInt(2) == 0) {
                    res = rand.nextInt(maxNumber - 1) + 2;
                    operand1 = rand.nextInt(res - 1) + 1;
                    operand2 = res - operand1;
                    strSign = getString(R.string.plus);
                } else {
                    operand1 = rand.nextInt(maxNumber - 1) + 2;
                    operand2 = rand.nextInt(operand1 - 1) + 1;
                    res = operand1 - operand2;
                    strSign = getString(R.string.minus);
                }
            } while (answers.contains(res));

            answers.add(res);
            numbers[0][i] = res;
            tiles[0][i].setText(operand1 + " " + strSign + " " + operand2);
        }

        ArrayList<Integer> results = new ArrayList<>(answers);
        Collections.shuffle(results, rand);
        for (int i = 0; i < M_COUNT; i++) {
            numbers[1][i] = results.get(i);
            tiles[1][i].setText(String.valueOf(results.get(i)));
        }
    }

    // Side of the tile column under x, or -1 between the columns
    int sideAt(float x) {
        if (x >= 0 && x < tileWidth) return 0;
        if (x >= tileWidth * 2 && x < tileWidth * 3) return 1;
        return -1;
    }

    // Row of the tile under y, or -1 outside the rows
    int rowAt(float y) {
        if (y < 0 || y >= tileHeight * M_COUNT) return -1;
        return (int) y / tileHeight;
    }

    /**
     * A line that ends on a free tile of the other side with the same number joins the pair and
     * stays green. Any other line is drawn red and wiped after DELAY.
     */
    void checkLine(int side, int row) {
        if (side >= 0 && row >= 0 && side != startSide && !connected[side][row]
                && numbers[side][row] == numbers[startSide][startRow]) {
            drawingView.setColor(green);
            drawingView.touchUp();
            rightStrokes.add(stroke);
            connected[side][row] = true;
            connected[startSide][startRow] = true;
            tiles[side][row].setTextColor(green);
            tiles[startSide][startRow].setTextColor(green);
            sound.play(SID.TRUE.ordinal());
            connectedCount++;
            if (connectedCount == M_COUNT) {
                locked = true;
                // the last green line shows before the screen ends
                handler.postDelayed(this::exit, DELAY);
            }
        } else {
            drawingView.setColor(red);
            drawingView.touchUp();
            sound.play(SID.FALSE.ordinal());
            locked = true;
            handler.postDelayed(clearWrongLine, DELAY);
        }
        drawingView.invalidate();
    }

    // clearDrawing wipes every stroke, so the right ones are drawn again from their points
    void clearWrongLine() {
        drawingView.clearDrawing();
        for (ArrayList<float[]> points : rightStrokes) {
            drawingView.touchStart(points.get(0)[0], points.get(0)[1]);
            for (float[] p : points)
                drawingView.touchMove(p[0], p[1]);
            drawingView.setColor(green);
            drawingView.touchUp();
        }
        locked = false;
    }

    // exit activity and goto ExerciseCompleteActivity
    protected void exit() {
        sound.play(SID.TAP.ordinal());

        sound.play(SID.SLIDE.ordinal());

        Intent intent = new Intent(this, ExerciseCompleteActivity.class);
        startActivity(intent);
        finish();
    }

    private void help() {
        sound.play(SID.HINT.ordinal());
        Toast.makeText(this, getString(R.string.connect_instruction), Toast.LENGTH_LONG).show();
    }

    private class LineTouch implements View.OnTouchListener {
        public boolean onTouch(View v, MotionEvent me) {
            float x = me.getX();
            float y = me.getY();

            switch (me.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    startSide = sideAt(x);
                    startRow = rowAt(y);
                    // a line starts only on a tile that is not connected yet
                    if (locked || startSide < 0 || startRow < 0 || connected[startSide][startRow])
                        return false;

                    stroke = new ArrayList<>();
                    stroke.add(new float[] {x, y});
                    drawingView.touchStart(x, y);
                    drawingView.invalidate();
                    return true;
                }
                case MotionEvent.ACTION_MOVE: {
                    stroke.add(new float[] {x, y});
                    drawingView.touchMove(x, y);
                    drawingView.invalidate();
                    return true;
                }
                case MotionEvent.ACTION_UP: {
                    stroke.add(new float[] {x, y});
                    drawingView.touchMove(x, y);
                    checkLine(sideAt(x), rowAt(y));
                    return true;
                }
            }
            return true;
        }
    }
}
