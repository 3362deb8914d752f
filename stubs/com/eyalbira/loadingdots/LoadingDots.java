// Stand-in for the LoadingDots widget: a row of three small grey dots, inflatable from layouts.
package com.eyalbira.loadingdots;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class LoadingDots extends LinearLayout {
    public LoadingDots(Context context) {
        this(context, null);
    }

    /**
     * Three fixed grey dots that never animate, and the library's own layout attributes are not
     * read, unlike the library's animated, configurable dots.
     */
    public LoadingDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int size = Math.round(8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < 3; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(0xFF9E9E9E);
            View v = new View(context);
            v.setBackground(dot);
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            addView(v, lp);
        }
    }
}
