/*
 * Draws the image button, then paints its content description, when it has one, centred across it
 * in white at 14 sp.
 */
package com.dorveto.jg_gps.UI.Common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * A button shown by its image that also writes its word (its content description) across the middle.
 */
public class Cur_ImageButton extends ImageButton {
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Cur_ImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Subtracting ascent, which is negative, and descent from the height and halving puts the
        // text's vertical middle on the view's middle.
        if (getContentDescription() != null)
            canvas.drawText(getContentDescription().toString(), getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
    }
}
