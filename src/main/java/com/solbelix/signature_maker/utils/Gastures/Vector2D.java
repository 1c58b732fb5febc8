package com.solbelix.signature_maker.utils.Gastures;

import android.graphics.PointF;

public class Vector2D extends PointF {

    public Vector2D(float x, float y) {
        super(x, y);
    }

    /**
     * Returns the angle from vector a to vector b in degrees.
     * Both vectors are normalized in place.
     */
    public static float getAngle(Vector2D a, Vector2D b) {
        a.normalize();
        b.normalize();
        // The result is the difference of two atan2 angles, so it can lie anywhere in (-360, 360)
        // degrees and is not wrapped. For example, with a = (1, 0) and b = (0, 1) the result is
        // 90.
        return (float) ((Math.atan2(b.y, b.x) - Math.atan2(a.y, a.x)) * (180 / Math.PI));
    }


    //Scales this vector to unit length.
    public void normalize() {
        // A zero vector gives dist 0, and x and y become NaN.
        float dist = (float) Math.sqrt(x * x + y * y);
        x /= dist;
        y /= dist;
    }
}
