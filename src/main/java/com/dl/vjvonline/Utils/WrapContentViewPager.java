/*
 * ViewPager that, when its height is wrap_content, sizes itself to the page at
 * mCurrentPagePosition instead of taking all the height offered. Callers must call
 * reMeasureCurrentPage with the new position when the page changes, or the pager keeps the height
 * it measured last.
 */
package com.dl.vjvonline.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class WrapContentViewPager extends ViewPager {

    private int mCurrentPagePosition = 0;
    private int mHeight = 0;

    public WrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapContentViewPager(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // AT_MOST is the mode a wrap_content height gets from its parent; exact and unspecified
        // heights skip the resizing.
        boolean wrapHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST;
        try {
            if (wrapHeight) {

                // The page whose adapter position is mCurrentPagePosition. Child order differs from
                // the positions once pages are added and removed while paging, so the position that
                // ViewPager keeps in each page's layout params is read instead.
                Field position = LayoutParams.class.getDeclaredField("position");
                position.setAccessible(true);
                View child = null;
                for (int i = 0; i < getChildCount(); i++) {
                    LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
                    // Decor views such as tab strips are skipped, and if several children match,
                    // the last one wins.
                    if (!lp.isDecor && position.getInt(lp) == mCurrentPagePosition) child = getChildAt(i);
                }
                if (child != null) {
                    // An UNSPECIFIED height lets the page report its full natural height, for
                    // example 640px, which then becomes an EXACTLY spec for the pager.
                    child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    int h = child.getMeasuredHeight();
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
                    mHeight = h;
                }
            }
        }catch (Exception e){
            // Reflection failures are only logged, and the pager then measures with the original
            // spec.
            e.printStackTrace();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);


    }

    /**
     * requestLayout schedules a new onMeasure, which then sizes the pager to the page at this
     * position.
     */
    public void reMeasureCurrentPage(int position) {
        mCurrentPagePosition = position;
        requestLayout();
    }

}
