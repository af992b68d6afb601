/*
 * Drills the user on a saved list of missed sums and differences, one at a time, with an on-screen
 * number pad. onCreate builds the views, loads the list from the "errorsSet" preference, then
 * shows the first item. Each correct answer removes the head of the list, advances the progress
 * bar and schedules the next item after DELAY. The number, backspace and return listeners share
 * inputNumber, answer and the answered flag with nextQuestion. onStop writes what is left back to
 * the preference, or removes the key when the list is empty or cleanSet marks it unusable, so an
 * interrupted session resumes where it stopped.
 */
package com.talvelio.addition;

import android.animation.ObjectAnimator;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;

public class TrainErrorsActivity extends AppCompatActivity
{
    /**
     * Constants are listed in the same order as sIds, so each ordinal passed to SoundHelper lines
     * up with the resource at that position; reordering only one of the two mismatches the sounds.
     */
    enum SID /* sound IDs */
    {
        MUSIC,
        TAP_NUMBER,
        TAP_DELETE,
        TRUE,
        FALSE,
        BACK
    }
    SoundHelper sound;
    Integer[] sIds = new Integer[] {R.raw.theme_1, R.raw.digit_enter, R.raw.tap_delete, R.raw.answer_true, R.raw.answer_false, R.raw.slide_back};

    /**
     * True from a correct answer until the next question is shown; while it is set, the keypad,
     * backspace and return do nothing.
     */
    boolean answered;
    final long DELAY = 1000;
    /**
     * inputNumber is -1 when nothing has been typed yet, otherwise the typed digits as a number of
     * at most three digits.
     */
    int inputNumber, answer;
    String questionString, answerString;
    ArrayList<String> errorList;
    int green, red, blue;
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set when the layout or a stored entry can't be used, so onStop deletes the saved list
     * instead of writing it back.
     */
    boolean cleanSet;
    ProgressBar progressBar;
    ObjectAnimator animation;
    TextView text;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_errors);
        sound = new SoundHelper(this, sIds);
        // The views must exist before init, which sets the progress bar's max, and before
        // nextQuestion, which writes to text.
        createViews();
        init();
        nextQuestion();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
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
        // Sound resources are released before the superclass teardown runs.
        sound.release();
        super.onDestroy();
    }

    void createViews()
    {
        green = ContextCompat.getColor(this, R.color.green);
        red = ContextCompat.getColor(this, R.color.red);
        blue = ContextCompat.getColor(this, R.color.blue);

        DisplayMetrics dm = new DisplayMetricsHelper().getMetrics(this);
        int margin = getResources().getDimensionPixelSize(R.dimen.size_5);
        // The margin is taken off both sides, e.g. 1080 px wide with a 20 px margin leaves 1040
        // px.
        int width = dm.widthPixels - margin * 2;
        int height = dm.heightPixels - margin * 2;

        RelativeLayout workLayout = findViewById(R.id.train_errors_layout);
        if (workLayout == null)
        {
            finish();
            cleanSet = true;
            return;
        }

        int textSize = getResources().getDimensionPixelSize(R.dimen.text_size_40);
        // The question text takes the top half of this height and the keypad the bottom half.
        int hh = height / 2; // halved height

        text = new TextView(this);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        text.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, hh);
        workLayout.addView(text, lp);

        // create keyboard
        NineKeyboard nineKeyboard = new NineKeyboard(this, width, hh);
        nineKeyboard.setNumberOnClickListener(btnClick);
        nineKeyboard.setBackspaceOnClickListener(backspaceListener);
        nineKeyboard.setReturnOnClickListener(btnReturnListener);
        lp = new RelativeLayout.LayoutParams(width, hh);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        workLayout.addView(nineKeyboard, lp);

        progressBar = findViewById(R.id.errors_progress_bar);
        // Posted so the reset runs on the main thread after the current layout work, starting the
        // bar empty.
        if (progressBar != null)
            progressBar.post(new Runnable()
            {
                @Override
                public void run()
                {
                    progressBar.setProgress(0);
                }
            });
    }
    
    void init()
    {
        SharedPreferences preferences = getSharedPreferences("PREFERENCES", MODE_PRIVATE);
        String str = preferences.getString("errorsSet", null); // restore last exercise
        if (str == null)
        {
           finish();
           return;
        }

        // Saved entries end with ';' and split drops the trailing empty string, so "3 + 4 = 7;9 -
        // 5 = 4;" gives two entries.
        String[] strArray = str.split(";");
        errorList = new ArrayList<>(Arrays.asList(strArray));
        if (progressBar != null)
            progressBar.setMax(errorList.size() * 100);

    }

    View.OnClickListener btnReturnListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            if (answered)
                return;

            // A wrong answer leaves the question and the typed number in place and only turns the
            // text red, so the user can backspace and retry.
            if (inputNumber == answer)
            {
                // Animates from the current progress to 100 more over 500 ms, e.g. from 100 to 200
                // on the second correct answer.
                animation = ObjectAnimator.ofInt(progressBar, "progress", progressBar.getProgress() + 100);
                animation.setDuration(500);
                animation.setInterpolator(new LinearInterpolator());
                animation.start();
                // Drops the answered entry so nextQuestion reads the following one at index 0; the
                // list left here is what onStop saves.
                errorList.remove(0);
                answered = true;
                sound.play(SID.TRUE.ordinal());
                // The confirmed equation stays in green for DELAY before the next question.
                text.setTextColor(green);
                text.setText(answerString);
                handler.postDelayed(nextQuestion, DELAY);
            }
            else
            {
                sound.play(SID.FALSE.ordinal());
                text.setTextColor(red);
            }
        }
    };

    protected void exit()
    {
        sound.play(SID.BACK.ordinal());
        finish();
    }

    View.OnClickListener btnClick = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            // The tap sound plays even while input is locked after a correct answer.
            sound.play(SID.TAP_NUMBER.ordinal());

            if (answered)
                return;

            int n = Integer.parseInt(((Button) view).getText().toString());
            // A leading zero is ignored, so the first digit is always 1 to 9.
            if ((n == 0) && (inputNumber < 0))
                return;

            // Each digit shifts the number left: tapping 1, 2, 3 gives 1, 12, 123, and a fourth
            // tap is ignored because 123 is not below 100.
            if (inputNumber < 0)
                inputNumber = n;
            else if (inputNumber < 10)
                inputNumber = inputNumber * 10 + n;
            else if (inputNumber < 100)
                inputNumber = inputNumber * 10 + n;
            else // > 99
                return;

            text.setTextColor(blue);
            text.setText(questionString.concat(String.valueOf(inputNumber)));
        }
    };

    View.OnClickListener backspaceListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            sound.play(SID.TAP_DELETE.ordinal());

            // There is nothing to delete when no digit is typed (-1), or while the correct answer
            // is displayed.
            if ((inputNumber <= 0) || answered)
                return;

            text.setTextColor(blue);
            // Drops the last digit, e.g. 123 to 12 to 1; removing the only digit resets to -1 and
            // shows the '?' placeholder.
            if (inputNumber >= 10)
            {
                inputNumber = inputNumber / 10;
                text.setText(questionString.concat(String.valueOf(inputNumber)));
            }
            else
            {
                inputNumber = -1;
                text.setText(questionString.concat("?"));
            }
        }
    };

    /**
     * Wraps nextQuestion so the handler can post it after the correct-answer delay.
     */
    Runnable nextQuestion = new Runnable()
    {
        @Override
        public void run()
        {
            nextQuestion();
        }
    };

    void nextQuestion()
    {
        // With no list (preference missing) or every entry answered, leave after 500 ms through
        // exit, which plays the back sound.
        if ((errorList == null) || errorList.isEmpty())
        {
            handler.postDelayed(this::exit, 500);
            return;
        }

        // Clears the input and unlocks the listeners for the new question.
        inputNumber = -1;
        answered = false;
        text.setTextColor(blue);
        String[] expression = errorList.get(0).split(" ");

        // Entries must have five space-separated tokens, such as "3 + 4 = 7"; only the two
        // operands and the operator are read, and the answer is recomputed.
        if (expression.length != 5)
        {
            finish();
            cleanSet = true;
            return;
        }
        int n1 = Integer.parseInt(expression[0]);
        int n2 = Integer.parseInt(expression[2]);

        // Any operator other than "+" is treated as subtraction and displayed with the Unicode
        // minus sign.
        if (expression[1].equals("+"))
        {
            text.setText(n1 + " + " + n2 + " = ?");
            answer = n1 + n2;
            // answerString is the full equation shown in green on success; questionString is its
            // prefix, to which typed digits are appended.
            answerString = n1 + " + " + n2 + " = " + answer;
            questionString = n1 + " + " + n2 + " = ";
        }
        else // subtractions
        {
            text.setText(n1 + " \u2212 " + n2 + " = ?");
            answer = n1 - n2;
            answerString = n1 + " \u2212 " + n2 + " = " + answer;
            questionString = n1 + " \u2212 " + n2 + " = ";
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();

        SharedPreferences.Editor editor = getSharedPreferences("PREFERENCES", MODE_PRIVATE).edit();
        // Removing the key when finished or unusable means init on the next launch finds nothing
        // and finishes.
        if ((errorList == null) || errorList.isEmpty() || cleanSet)
            editor.remove("errorsSet");
        else
        {
            String sum = "";
            // resave current ArrayList into SharedPreferences list
            for (String item : errorList)
                sum = sum.concat(item.concat(";"));

            editor.putString("errorsSet", sum);
        }
        editor.apply();
    }
}
