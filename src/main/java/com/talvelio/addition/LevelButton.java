/*
 * Level tile for LevelsActivity: a vertical box with a label above a row of five stars. It also
 * holds the number, operation and index that the activity reads back when the tile is tapped. It
 * only draws the stars; the caller supplies the star count.
 */
package com.talvelio.addition;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class LevelButton extends LinearLayout
{
    static final int STAR_COUNT = 5;
    /**
     * Bit flags: OPERATION_ADD_SUB is the other two combined, so LearnActivity's bitwise tests see
     * both operations in it.
     */
    static final int OPERATION_ADD = 0x01;
    static final int OPERATION_SUB = 0x02;
    static final int OPERATION_ADD_SUB = 0x03;
    TextView textView;
    int number;
    /**
     * Position in the level grid; LevelsActivity and LearnActivity use it as the suffix of the
     * "Level" key for stored stars.
     */
    int index;
    int operation;
    ImageView[] stars = new ImageView[STAR_COUNT];

    public LevelButton(Context context)
    {
        super(context);
        createViews(context);
    }

    public LevelButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        createViews(context);
    }

    public LevelButton(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        createViews(context);
    }

    /**
     * Every constructor calls this, so a tile built from XML gets the same children. All five
     * stars start as the white, empty image.
     */
    void createViews(Context context)
    {
        this.setBackgroundResource(R.drawable.btn_rectangle_blue_small);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = getResources().getDimensionPixelSize(R.dimen.size_8);
        setPadding(padding, padding, padding, padding);

        float textSize = getResources().getDimension(R.dimen.text_size_20);
        int textColor = ContextCompat.getColor(context, R.color.white_80);

        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(textColor);

        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(textView, textParams);

        LinearLayout infoLayout = new LinearLayout(context);
        infoLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        addView(infoLayout, infoParams);
        LinearLayout starsLayout = new LinearLayout(context);
        starsLayout.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < STAR_COUNT; i++)
        {
            stars[i] = new ImageView(context);
            stars[i].setImageResource(R.drawable.ic_star_white_12dp);
            LinearLayout.LayoutParams starParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            starsLayout.addView(stars[i], starParams);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(starsLayout, layoutParams);
    }

    public int getNumber()
    {
        return number;
    }

    public void setNumber(int number)
    {
        this.number = number;
    }

    /**
     * Fills the first starCount stars and empties the rest, so 3 gives three filled stars and two
     * white ones. Values above 5 fill all five, and zero or below fills none.
     */
    public void setStarCount(int starCount)
    {
        for (int i = 0; i < STAR_COUNT; i++)
        {
            if(i < starCount)
            {
                stars[i].setImageResource(R.drawable.ic_star_12dp);
            }
            else
            {
                stars[i].setImageResource(R.drawable.ic_star_white_12dp);
            }
        }
    }

    public void setOperation(int operation)
    {
        this.operation = operation;
    }

    public int getOperation() {
        return operation;
    }

    public int getIndex()
    {
        return index;
    }

    public void setIndex(int index)
    {
        this.index = index;
    }

    public void setText(String text)
    {
        textView.setText(text);
    }
}
