/*
 * Fills the view from the bottom with translucent white up to a wavy line at waterLevel of its
 * height. setWaterLevel stores the level and calls invalidate, so an animator that sets it on each
 * frame redraws the water.
 */
package com.master.booster.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Water with a wavy top, filled up to a level from 0 (empty) to 1 (full).
 */
public class WaveView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float waterLevel;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x66FFFFFF);
    }

    public void setWaterLevel(float waterLevel) {
        this.waterLevel = waterLevel;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Level 0 puts the line on the bottom edge and 1 on the top; for example, height 400 and
        // level 0.25 put it at y 300.
        float top = height * (1 - waterLevel);
        path.reset();
        path.moveTo(0, height);
        for (int x = 0; x <= width; x += 4) {
            // One sine period spans the width, sampled every 4 px, with amplitude height/40, which
            // is 10 px when the height is 400.
            path.lineTo(x, top + (float) Math.sin(2 * Math.PI * x / width) * height / 40);
        }
        path.lineTo(width, height);
        path.close();
        canvas.drawPath(path, paint);
    }
}
