/*
 * Keeps every stroke in one Path that grows with each touch event and is redrawn whole by onDraw;
 * clear empties it. Each event invalidates the view, so a new segment shows at once.
 */
package com.solbelix.signature_maker.Widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A surface on which the finger draws strokes in one pen color.
 */
public class SignatureDrawingView extends View {
    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SignatureDrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Strokes are 8 px wide with round ends and joins. The paint stays black until setPenColor
        // is called.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setPenColor(int color) {
        paint.setColor(color);
    }

    public void clear() {
        path.reset();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A down event starts a new subpath, so separate strokes are not joined. Move, up and any
        // other action extend the path to the event's point.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            path.moveTo(event.getX(), event.getY());
        } else {
            path.lineTo(event.getX(), event.getY());
        }
        invalidate();
        return true;
    }
}
