// Stands in for the outside library's line indicator (com.nextjoy.library.widget.magicindicator.buildins.commonnavigator.c.b_2).
package com.nextjoy.library.widget.magicindicator.buildins.commonnavigator.c;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.nextjoy.library.widget.magicindicator.buildins.commonnavigator.b.c_2;

public class b_2 extends View implements c_2 {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View mTitle;

    public b_2(Context context) {
        this(context, null);
    }

    public b_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColors(Integer... colors) {
        mPaint.setColor(colors[0]);
        invalidate();
    }

    @Override
    public void onTitleSelected(View title) {
        mTitle = title;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTitle != null) {
            float height = 3 * getResources().getDisplayMetrics().density;
            canvas.drawRect(mTitle.getLeft(), getHeight() - height, mTitle.getRight(), getHeight(), mPaint);
        }
    }
}
