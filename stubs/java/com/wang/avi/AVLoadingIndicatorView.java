/*
 * XML attributes go only to View here, so the colour starts grey and the style is always three
 * dots, unlike the library, which reads its indicator name and colour attributes.
 */
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * Stand-in for the AVLoadingIndicatorView library (not served by a registry): a loading
 * animation of three pulsing dots, with the calls that this app makes.
 */
public class AVLoadingIndicatorView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
    }

    public void setIndicatorColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void smoothToShow() {
        if (getVisibility() != VISIBLE) {
            AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setDuration(300);
            setVisibility(VISIBLE);
            startAnimation(fadeIn);
        }
    }

    public void smoothToHide() {
        if (getVisibility() == VISIBLE) {
            AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
            fadeOut.setDuration(300);
            startAnimation(fadeOut);
            setVisibility(GONE);
        }
    }

    public void hide() {
        clearAnimation();
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = getWidth() / 3f;
        float radius = Math.min(step, getHeight()) / 3f;
        long phase = SystemClock.uptimeMillis() / 200;
        for (int i = 0; i < 3; i++) {
            float scale = (phase % 3 == i) ? 1f : 0.6f;
            canvas.drawCircle(step * i + step / 2, getHeight() / 2f, radius * scale, paint);
        }
        postInvalidateDelayed(200);
    }
}
