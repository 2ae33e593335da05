/*
 * ListView that measures itself to the full height of all its rows instead of scrolling, so it can
 * be placed inside a scrolling parent.
 */
package com.norvodex.delhicni.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

public class NonScrollListView extends ListView {


    public NonScrollListView(Context context) {
        super(context);
    }

    public NonScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, because its top two
        // bits store the mode. AT_MOST with this size lets the list grow to fit every row.
        int adjustedHeightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, adjustedHeightSpec);
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Stores the measured height in the layout params so the parent keeps it; this needs the
        // view to have layout params when it is measured.
        layoutParams.height = getMeasuredHeight();
    }
}
