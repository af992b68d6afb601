/*
 * Shows a centred horizontal row of five star images, of which setStarsNumber leaves the first N
 * visible.
 */
package com.talvelio.addition;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class StarsWidget extends LinearLayout {

    ImageView [] stars = new ImageView[5];

    public StarsWidget(Context context) {
        super(context);
        createViews(context);
    }

    public StarsWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        createViews(context);
    }

    void createViews(Context context) {

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);

        for (int i = 0; i < 5; i++) {
            stars[i] = new ImageView(context);
            stars[i].setImageResource(R.drawable.ic_star_48dp);
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                               ViewGroup.LayoutParams.WRAP_CONTENT);
            addView(stars[i], lp);
        }
    }

    /**
     * Stars with index below starsNumber are shown and the rest set GONE, so they take no space; 0
     * or less hides all, 5 or more shows all.
     */
    void setStarsNumber(int starsNumber) {
        for (int i = 0; i < 5; i++) {
            if (i < starsNumber)
                stars[i].setVisibility(VISIBLE);
            else
                stars[i].setVisibility(GONE);
        }
    }
}
