package com.talvelio.addition;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Reads the size of the screen the activity is shown on. The screens size their views from it.
 */
public class DisplayMetricsHelper {

    public DisplayMetrics getMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }
}
