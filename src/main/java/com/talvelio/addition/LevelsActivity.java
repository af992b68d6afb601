/*
 * Level selection screen: a grid of 36 LevelButton tiles, one for each number range and operation,
 * each showing the stars saved by its last round. Tapping a tile starts LearnActivity with that
 * tile's number, operation and index. Star counts are reread on every resume, so a finished round
 * shows its result at once. A reset button clears all stored stars after a confirmation dialog.
 */
package com.talvelio.addition;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class LevelsActivity extends AppCompatActivity
{
    /**
     * Must equal the 12 rows times 3 columns built in createViews.
     */
    final int COUNT_BUTTONS = 36;
    LevelButton[] buttons = new LevelButton[COUNT_BUTTONS];

    /**
     * Ordinals index into sIds, so both lists must stay in the same order.
     */
    enum SID
    {
        MUSIC,
        TAP,
        SLIDE_FORWARD,
    }
    Integer[] sIds = {
            R.raw.main_theme,       // MUSIC,
            R.raw.tap_standart,     // TAP,
            R.raw.slide_forward,    // SLIDE_FORWARD,
    };
    protected SoundHelper sound;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_levels);

        createViews();

        sound = new SoundHelper(this, sIds);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        init();
        sound.playMusic(SID.MUSIC.ordinal());
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        sound.pauseMusic(SID.MUSIC.ordinal());
    }

    @Override
    protected void onDestroy()
    {
        sound.release();
        super.onDestroy();
    }

    void createViews()
    {
        LinearLayout layout = findViewById(R.id.learn_layout);
        // Row i uses number 5, 10, 15 or 20 for i below 4, then (i - 1) * 10, so row 4 is 30 and
        // row 11 is 100; 25 never appears.
        for (int i = 0; i < 12; i++)
        {
            LinearLayout line = new LinearLayout(this);
            line.setOrientation(LinearLayout.HORIZONTAL);
            line.setGravity(Gravity.CENTER);
            int number = (i < 4 ? (i + 1) * 5 : (i - 1) * 10);
            for (int j = 0; j < 3; j++)
            {
                // Index i * 3 + j is also the key suffix for saved stars, so reordering the tiles
                // would attach stored results to the wrong levels.
                int index = i * 3 + j;
                buttons[index] = new LevelButton(this);
                buttons[index].setNumber(number);
                buttons[index].setOnClickListener(clickListener);
                buttons[index].setIndex(index);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.weight = 1;

                line.addView(buttons[index], params);
            }
            // Column 0 adds, column 1 subtracts and column 2 mixes both.
            buttons[i * 3].setOperation(LevelButton.OPERATION_ADD);
            buttons[i * 3].setText("+ " + number);
            buttons[i * 3 + 1].setOperation(LevelButton.OPERATION_SUB);
            buttons[i * 3 + 1].setText("\u2212 " + number);
            buttons[i * 3 + 2].setOperation(LevelButton.OPERATION_ADD_SUB);
            buttons[i * 3 + 2].setText("+/\u2212 " + number);

            layout.addView(line);
        }

        Button btnEraseProgress = findViewById(R.id.reset_button);
        btnEraseProgress.setOnClickListener(v -> showResetProgressDialog());
    }

    /**
     * Called from onResume so that results saved by a finished round appear on return; levels with
     * no saved value show no stars.
     */
    void init()
    {
        // Ячейки с количеством звёзд
        SharedPreferences sharedPreferences = getSharedPreferences("LEVEL_PREFERENCES", MODE_PRIVATE);
        for (int i = 0; i < COUNT_BUTTONS; i++)
        {
            int starCount = sharedPreferences.getInt("Level" + i, 0);
            buttons[i].setStarCount(starCount);
        }
    }

    View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            LevelButton btn = (LevelButton) v;
            // The sounds play after the round has been started.
            startLearn(btn.getNumber(), btn.getOperation(), btn.getIndex());
            sound.play(SID.TAP.ordinal());
            sound.play(SID.SLIDE_FORWARD.ordinal());
        }
    };

    protected void startLearn(int number, int operation, int index)
    {
        Intent intent = new Intent(this, LearnActivity.class);
        intent.putExtra("number", number);
        intent.putExtra("operation", operation);
        intent.putExtra("index", index);
        startActivityForResult(intent, 777);
    }

    // Диалоговое окно для подтверждения сброса прогресса
    private void showResetProgressDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.reset_progress));
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> resetProgress());
        builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.cancel());
        builder.create().show();
    }

    // Обнуление SharedPreferences с прогрессом уровней, показываемом звёздами
    private void resetProgress()
    {
        // Only LEVEL_PREFERENCES is cleared; the error set stored under PREFERENCES stays. The
        // tiles are emptied here directly, since init runs only on resume.
        getSharedPreferences("LEVEL_PREFERENCES", MODE_PRIVATE).edit().clear().apply();
        for (int i = 0; i < COUNT_BUTTONS; i++)
        {
            buttons[i].setStarCount(0);
        }
    }
}
