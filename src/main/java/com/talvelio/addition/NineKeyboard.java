/*
 * Builds a keypad as a vertical LinearLayout of four horizontal rows of equal-sized buttons, sized
 * from the width and height the caller passes. The digit buttons sit in numberButtons at the index
 * of their digit. Callers attach behaviour afterwards through the three listener setters, and one
 * listener serves all ten digits.
 */
package com.talvelio.addition;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

/**
 * Keypad of four rows: 1 2 3, 4 5 6, 7 8 9 and backspace, 0, return. It fills the given width and
 * height. A digit button's text is exactly its digit, which the number listener parses.
 */
public class NineKeyboard extends LinearLayout
{
    Button[] numberButtons = new Button[10];
    Button backspaceButton;
    Button returnButton;

    public NineKeyboard(Context context, int width, int height)
    {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        int margin = getResources().getDimensionPixelSize(R.dimen.size_4);
        // Each cell is a button plus a margin on both sides, so three cells fill the width: with
        // width 900 and margin 8, buttonWidth is 300 - 16 = 284.
        int buttonWidth = width / 3 - 2 * margin;
        int buttonHeight = height / 4 - 2 * margin;
        // The smaller side sets the text size so labels fit both wide and tall keys; 284 by 184
        // gives 92.
        int textSize = Math.min(buttonWidth, buttonHeight) / 2;

        // Index i holds the button for digit i, so the rows below pick buttons by digit.
        for (int i = 0; i < 10; i++)
        {
            numberButtons[i] = createButton(context, String.valueOf(i), textSize);
        }
        backspaceButton = createButton(context, "\u232B", textSize);
        returnButton = createButton(context, "OK", textSize);

        Button[][] rows = {
                {numberButtons[1], numberButtons[2], numberButtons[3]},
                {numberButtons[4], numberButtons[5], numberButtons[6]},
                {numberButtons[7], numberButtons[8], numberButtons[9]},
                {backspaceButton, numberButtons[0], returnButton}
        };
        for (Button[] row : rows)
        {
            LinearLayout rowLayout = new LinearLayout(context);
            rowLayout.setOrientation(HORIZONTAL);
            for (Button button : row)
            {
                LayoutParams params = new LayoutParams(buttonWidth, buttonHeight);
                params.setMargins(margin, margin, margin, margin);
                rowLayout.addView(button, params);
            }
            // Each row wraps its three buttons, and the outer CENTER gravity centres the rows in
            // the keypad.
            addView(rowLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    Button createButton(Context context, String text, int textSize)
    {
        Button button = new Button(context);
        button.setBackgroundResource(R.drawable.btn_rectangle_blue);
        button.setTextColor(ContextCompat.getColor(context, R.color.white_80));
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Padding is removed so the large text can use the whole button.
        button.setPadding(0, 0, 0, 0);
        button.setGravity(Gravity.CENTER);
        button.setText(text);
        return button;
    }

    public void setNumberOnClickListener(View.OnClickListener listener)
    {
        // The same listener is set on every digit button; it tells them apart by the button text.
        for (Button button : numberButtons)
        {
            button.setOnClickListener(listener);
        }
    }

    public void setBackspaceOnClickListener(View.OnClickListener listener)
    {
        backspaceButton.setOnClickListener(listener);
    }

    public void setReturnOnClickListener(View.OnClickListener listener)
    {
        returnButton.setOnClickListener(listener);
    }
}
