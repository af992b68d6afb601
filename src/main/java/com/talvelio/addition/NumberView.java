package com.talvelio.addition;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

/**
 * A draggable number tile or slot. It keeps a number, which may differ from its text, its role
 * and its place (i, j) in the caller's grid, so the caller can put it back after a drag.
 * State 2 marks the drop target under a dragged number and overrides the colour state; state 1
 * shows the colour state: 1 empty, 2 right, 3 wrong, 4 filled.
 */
public class NumberView extends TextView {

    int number;
    int role;
    int i;
    int j;
    int state = 1;
    int colorState = 1;

    public NumberView(Context context, int role, int i, int j) {
        super(context);
        this.role = role;
        this.i = i;
        this.j = j;
        setGravity(Gravity.CENTER);
        updateView();
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    /**
     * Sets the number and shows it as the text. 0 is an empty place and shows no text.
     */
    public void setNumberWithText(int number) {
        this.number = number;
        setText(number == 0 ? "" : String.valueOf(number));
    }

    public int getRole() {
        return role;
    }

    public int getI() {
        return i;
    }

    public int getJ() {
        return j;
    }

    public void setState(int state) {
        this.state = state;
        updateView();
    }

    public void setColorState(int colorState) {
        this.colorState = colorState;
        updateView();
    }

    void updateView() {
        Context context = getContext();
        int textColor = ContextCompat.getColor(context, R.color.white_80);
        if (state == 2) {
            setBackgroundResource(R.drawable.circle_blue);
        } else if (colorState == 2) {
            setBackgroundResource(R.drawable.circle_green);
        } else if (colorState == 3) {
            setBackgroundResource(R.drawable.rectangle_red);
        } else if (colorState == 4) {
            setBackgroundResource(R.drawable.btn_rectangle_blue);
        } else {
            // An empty place is a pale blue box with blue text.
            int whiteBlue = ContextCompat.getColor(context, R.color.white_blue);
            setBackgroundColor(ColorUtils.setAlphaComponent(whiteBlue, 0x40));
            textColor = ContextCompat.getColor(context, R.color.blue);
        }
        setTextColor(textColor);
        // A background with padding would push the text off centre in small tiles.
        setPadding(0, 0, 0, 0);
    }
}
