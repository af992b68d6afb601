/*
 * Runs one arithmetic quiz round. init builds every addition and/or subtraction fact up to the
 * chosen number, createViews lays out the question text, the optional block picture, the progress
 * bar and the keypad, and nextQuestion shows a random fact. The keypad listeners build the typed
 * number. On a right answer, the return key removes the fact from the pool, moves the progress bar
 * and posts the next question. On a wrong answer it records the fact as an error and leaves it on
 * screen for another try. Once the quota is met and every error has been answered right, exit
 * stores the star score and opens the error review screen, while errors kept across rounds are
 * written as one ';'-joined string on stop.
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

/**
 * One quiz round. It asks until questionCount answers are correct or questionsList runs out, then
 * asks each wrongly answered question again until it is answered right. At the end it stores a 1–5
 * star result under "Level" + index and shows the wrong answers.
 */
public class LearnActivity extends AppCompatActivity
{
    /**
     * Progress bar animation of the latest right answer, kept so the next right answer can end it
     * first.
     */
    ObjectAnimator animation;
    ProgressBar progressBar;
    TextView text;
    BlockView blockView;
    /**
     * True when maxNumber is at most 10; only then is blockView created and updated, so it stays
     * null otherwise.
     */
    boolean showBlockView;
    /**
     * Set once a right answer is accepted; digit and return input is ignored until nextQuestion
     * clears the flag.
     */
    boolean answered;
    Random random = new Random();

    int red;
    int green;
    int blue;
    /**
     * Number typed so far, or -1 when nothing has been typed; btnClick caps it at three digits.
     */
    int inputNumber;
    int maxNumber;
    /**
     * Right answers still needed before error questions are asked. It is decremented on every
     * right answer, so it can drop below zero in the error phase, which every check treats like
     * zero.
     */
    int questionCount;
    int index;
    /**
     * Milliseconds; half of it is the length of the progress bar animation.
     */
    final long DELAY = 1000;
    /**
     * Set by a wrong answer; saveErrorSet writes nothing until it is true.
     */
    boolean saveErrors;

    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Facts not yet tried in this round, each as "a + b = c", or with U+2212 in place of the plus
     * sign for subtraction.
     */
    ArrayList<String> questionsList;
    /**
     * Facts answered wrongly and not yet answered right in the error phase; they are asked once
     * the quota is met.
     */
    ArrayList<String> errorList;
    LinkedHashSet<String> currentErrorsSet; // все ошибки для показа в CurrentErrorsActivity
    LinkedHashSet<String> errorSet; // сет с ошибками, сохраняемый в SharedPreferences

    /**
     * Full fact string of the current question, used to find it in the lists and sets.
     */
    String answerString;
    /**
     * Question text without the answer; typed digits are appended to it.
     */
    String questionString;
    int operation;
    int answer;
    int result; // результат по пятибальной системе

    SoundHelper sound;
    /**
     * Each constant's ordinal is the position of its resource in sIds, so the two must stay in the
     * same order.
     */
    enum SID
    {
        MUSIC,
        TAP_NUMBER,
        TAP_DELETE,
        TRUE,
        FALSE,
    }
    Integer[] sIds = {
            R.raw.theme_1,      // MUSIC,
            R.raw.digit_enter,  // TAP_NUMBER,
            R.raw.tap_delete,   // TAP_DELETE,
            R.raw.answer_true,  // TRUE,
            R.raw.answer_false, // FALSE,
    };


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn);

        init();
        createViews();
        nextQuestion();

        sound = new SoundHelper(this, sIds);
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
        // A pending exit must not save a result or open the next screen once the user has left.
        handler.removeCallbacksAndMessages(null);
        sound.release();
        super.onDestroy();
    }

    /**
     * Reads the level settings from the launching intent, defaulting to 10, both operations and
     * index 0. It then builds the fact pool and loads the stored error set.
     */
    void init()
    {
        Intent intent = getIntent();
        maxNumber = intent.getIntExtra("number", 10);
        operation = intent.getIntExtra("operation", 3);
        index = intent.getIntExtra("index", 0);
        questionsList = new ArrayList<>();
        showBlockView = (maxNumber <= 10);

        // примеры на сложение
        if((operation & LevelButton.OPERATION_ADD) != 0)
        {
            // Sums never exceed maxNumber. For maxNumber 5 this gives 1+1 to 1+4, 2+1 to 2+3, 3+1,
            // 3+2 and 4+1: ten facts.
            for (int i = 1; i < maxNumber; i++)
            {
                for (int j = 1; j <= maxNumber - i; j++)
                {
                    questionsList.add(i + " + " + j + " = " + (i + j));
                }
            }
        }
        // примеры на вычитание
        if((operation & LevelButton.OPERATION_SUB) != 0)
        {
            for (int i = 2; i <= maxNumber; i++)
            {
                // j stops before i, so every result is at least 1; for maxNumber 5 this gives 1 +
                // 2 + 3 + 4 = 10 facts.
                for (int j = 1; i - j > 0; j++)
                {
                    questionsList.add(i + " \u2212 " + j + " = " + (i - j));
                }
            }
        }

        // считываем сет с ошибками
        SharedPreferences sharedPreferences = getSharedPreferences("PREFERENCES", MODE_PRIVATE);
        String errString = sharedPreferences.getString("errorsSet", null);
        if(errString != null)
        {
            // Entries were saved each followed by ';'. split drops the trailing empty string, so
            // no blank entry is added.
            errorSet = new LinkedHashSet<>(Arrays.asList(errString.split(";")));
        }
        else
        {
            errorSet = new LinkedHashSet<>();
        }

        // Число вопросов в тесте - не более 20
        questionCount = Math.min(questionsList.size(), 20);
        currentErrorsSet = new LinkedHashSet<>();
        errorList = new ArrayList<>();
    }

    /**
     * Builds the screen in code inside the activity_learn layout, sized from the display size less
     * a margin on each side.
     */
    void createViews()
    {
        green = ContextCompat.getColor(this, R.color.green);
        red = ContextCompat.getColor(this, R.color.red);
        blue = ContextCompat.getColor(this, R.color.blue);

        DisplayMetricsHelper metricsHelper = new DisplayMetricsHelper();
        DisplayMetrics metrics = metricsHelper.getMetrics(this);
        int margin = getResources().getDimensionPixelSize(R.dimen.size_5);
        int screenWidth = metrics.widthPixels - 2 * margin;
        int screenHeight = metrics.heightPixels - 2 * margin;

        RelativeLayout layout = findViewById(R.id.activity_learn_layout);
        if(layout == null)
        {
            finish();
            return;
        }

        int buttonWidth = screenWidth / 4;
        int textSize = getResources().getDimensionPixelSize(R.dimen.text_size_40);
        text = new TextView(this);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        text.setGravity(Gravity.CENTER);
        // With blocks, the text takes the top quarter and the block view the second quarter;
        // without them, the text takes the top half. The keypad always fills the bottom half.
        int textHeight = showBlockView ? screenHeight / 4 : screenHeight / 2;
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, textHeight);
        layout.addView(text, textParams);

        int keyboardHeight = screenHeight / 2;
        NineKeyboard keyboard = new NineKeyboard(this, screenWidth, keyboardHeight);
        keyboard.setNumberOnClickListener(btnClick);
        keyboard.setBackspaceOnClickListener(backspaceListener);
        keyboard.setReturnOnClickListener(btnReturnListener);
        RelativeLayout.LayoutParams keyParams = new RelativeLayout.LayoutParams(screenWidth, keyboardHeight);
        keyParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layout.addView(keyboard, keyParams);

        if(showBlockView)
        {
            // Block size is half a keypad column, an eighth of the usable width.
            blockView = new BlockView(this, buttonWidth / 2);
            int blViewHeight = screenHeight / 4;
            RelativeLayout.LayoutParams groupParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, blViewHeight);
            groupParams.topMargin = blViewHeight;
            groupParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layout.addView(blockView, groupParams);
        }

        progressBar = findViewById(R.id.errors_progress_bar);

        if(progressBar != null)
        {
            // The posted reset runs after this method returns, by which time setMax below has been
            // applied.
            progressBar.post(new Runnable()
            {
                @Override
                public void run()
                {
                    progressBar.setProgress(0);
                }
            });
            // Each right answer adds 100, so the bar is full after questionCount right answers;
            // 100 units per step give the animation room to move smoothly.
            progressBar.setMax(questionCount * 100);
        }
    }

    /**
     * Shows a random fact, taken from the pool while the quota is open and from errorList after
     * it. It sets answer, answerString and questionString for the listeners. With nothing left, it
     * schedules exit after 500 ms instead.
     */
    void nextQuestion()
    {
        if((questionsList.isEmpty() || questionCount <= 0) && errorList.isEmpty())
        {
            handler.postDelayed(this::exit, 500);
            return;
        }

        answered = false;
        inputNumber = -1;
        text.setTextColor(blue);
        String str;
        // сначала выбираем из вопросов, потом из ошибок
        if(questionsList.isEmpty() || questionCount <= 0)
        {
            str = errorList.get(random.nextInt(errorList.size()));
        }
        else
        {
            str = questionsList.get(random.nextInt(questionsList.size()));
        }
        // A fact splits on spaces into left number, sign, right number, '=' and result; only the
        // first three are used, and the result is recomputed.
        String[] strings = str.split(" ");
        if(strings.length != 5)
        {
            finish();
            return;
        }
        int leftNumber = Integer.parseInt(strings[0]);
        int rightNumber = Integer.parseInt(strings[2]);

        // Any middle token other than "+" is taken as subtraction.
        if(strings[1].equals("+"))
        {
            text.setText(leftNumber + " + " + rightNumber + " = ?");
            answer = leftNumber + rightNumber;
            answerString = leftNumber + " + " + rightNumber + " = " + answer;
            questionString = leftNumber + " + " + rightNumber + " = ";
            if(showBlockView)
            {
                blockView.changeBlocks(leftNumber, rightNumber, LevelButton.OPERATION_ADD);
            }
        }
        else
        {
            text.setText(leftNumber + " \u2212 " + rightNumber + " = ?");
            answer = leftNumber - rightNumber;
            answerString = leftNumber + " \u2212 " + rightNumber + " = " + answer;
            questionString = leftNumber + " \u2212 " + rightNumber + " = ";
            if(showBlockView)
            {
                blockView.changeBlocks(leftNumber, rightNumber, LevelButton.OPERATION_SUB);
            }
        }
    }

    /**
     * Posted by the return key so the next question is shown after the current click handler has
     * finished.
     */
    Runnable nextQuestion = new Runnable()
    {
        @Override
        public void run()
        {
            nextQuestion();
        }
    };

    /**
     * Appends the pressed key's digit: typing 4 then 7 gives 47. A leading 0 is ignored, which
     * loses nothing because every fact's answer is at least 1, and a fourth digit is dropped.
     */
    View.OnClickListener btnClick = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            sound.play(SID.TAP_NUMBER.ordinal());

            if(answered)
            {
                return;
            }
            Button btn = (Button) v;
            int number = Integer.parseInt(btn.getText().toString());
            if(number == 0 && inputNumber < 0)
            {
                return;
            }
            if(inputNumber < 0)
            {
                inputNumber = number;
            }
            else if(inputNumber < 10)
            {
                inputNumber = inputNumber * 10 + number;
            }
            else if(inputNumber < 100)
            {
                inputNumber = inputNumber * 10 + number;
            }
            else
            {
                return;
            }
            // тут перекрашиваем цвет если ответ был не правильный
            text.setTextColor(blue);
            text.setText(questionString + inputNumber);
        }
    };

    /**
     * Drops the last digit, so 47 becomes 4; from a single digit it returns to the empty -1 state
     * showing "?". The tap sound plays even when nothing changes.
     */
    View.OnClickListener backspaceListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if(inputNumber > 0 && !answered)
            {
                text.setTextColor(blue);
                if(inputNumber >= 10)
                {
                    inputNumber /= 10;
                    text.setText(questionString + inputNumber);
                }
                else
                {
                    inputNumber = -1;
                    text.setText(questionString + "?");
                }
            }
            sound.play(SID.TAP_DELETE.ordinal());
        }
    };

    /**
     * Compares the typed number with answer. Pressing it with nothing typed compares -1, which
     * never matches, so it counts as a wrong answer.
     */
    View.OnClickListener btnReturnListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (answered)
            {
                return;
            }
            // In the error phase the fact leaves errorList here; a wrong answer adds it back
            // below.
            if(questionsList.isEmpty() || questionCount <= 0)
            {
                errorList.remove(answerString);
            }
            // The fact leaves the pool on any attempt, so a retry after a wrong answer finds
            // nothing left to remove.
            questionsList.remove(answerString);
            if(inputNumber == answer)
            {
                questionCount--;
                // A running animation is ended first, so the bar moves on from its final value.
                if(animation != null)
                {
                    animation.end();
                }
                int progress = progressBar.getProgress();
                // Animates from the current value to 100 more over half of DELAY, 500 ms.
                animation = ObjectAnimator.ofInt(progressBar, "progress", progress + 100);
                animation.setDuration((DELAY / 2));
                animation.setInterpolator(new LinearInterpolator());
                animation.start();

                // answered is set before the posted nextQuestion runs on this same thread, so
                // input stays blocked until nextQuestion resets the flag.
                handler.postDelayed(nextQuestion, 0);
                answered = true;
                sound.play(SID.TRUE.ordinal());
            }
            else
            {
                text.setTextColor(red);
                // Removing first moves an existing entry to the end of the LinkedHashSet, so the
                // stored order lists the most recent error last.
                errorSet.remove(answerString);
                errorSet.add(answerString);
                // Being a set, it counts repeated wrong tries on one fact only once when the score
                // is computed.
                currentErrorsSet.add(answerString);
                // asked again once the quota is used
                if(!errorList.contains(answerString))
                {
                    errorList.add(answerString);
                }
                saveErrors = true;
                sound.play(SID.FALSE.ordinal());
            }

        }
    };

    /**
     * Scores the round from distinct wrong facts: 0 errors give 5 stars, 2 give 3, and 4 or more
     * give 1.
     */
    protected void exit()
    {
        // посчитаем результат
        result = 5 - Math.min(currentErrorsSet.size(), 4);
        saveSharedPreferences();

        // передадим все ошибки исходя из текущего диапазона в CurrentErrors Activity
        Intent intent = new Intent(this, CurrentErrorsActivity.class);
        // The extra is left out when there were no errors; otherwise the facts are joined, each
        // followed by ';', the same way as the stored error set.
        if(!currentErrorsSet.isEmpty())
        {
            String errorString = "";
            for (String s : currentErrorsSet)
            {
                errorString += s.concat(";");
            }
            intent.putExtra("current_errors", errorString);
        }
        startActivity(intent);
        finish();
    }

    /**
     * Overwrites the level's stars with this round's result, even when an earlier round scored
     * higher; LevelsActivity reads the same key.
     */
    void saveSharedPreferences()
    {
        SharedPreferences sharedPreferences = getSharedPreferences("LEVEL_PREFERENCES",MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("Level" + index, result);
        editor.apply();
    }

    /**
     * Saving here covers leaving a round early as well as finishing it.
     */
    @Override
    protected void onStop()
    {
        super.onStop();
        saveErrorSet();
    }

    void saveErrorSet()
    {
        // Writes nothing unless this round had a wrong answer, so a round without errors leaves
        // the stored string unchanged.
        if(errorSet.isEmpty() || !saveErrors)
        {
            return;
        }
        SharedPreferences sharedPreferences = getSharedPreferences("PREFERENCES",MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String str = "";
        for(String s : errorSet)
        {
            str += s.concat(";");
        }
        editor.putString("errorsSet", str);
        editor.apply();
    }
}
