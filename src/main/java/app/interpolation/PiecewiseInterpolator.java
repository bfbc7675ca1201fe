/*
 * Maps an input fraction onto a curve given as evenly spaced sample values, blending linearly
 * between the two samples around the input.
 */
package app.interpolation;

import android.view.animation.Interpolator;

public abstract class PiecewiseInterpolator implements Interpolator {

    public final float[] values;
    public final float step;

    public PiecewiseInterpolator(float[] values) {
        this.values = values;
        this.step = 1f / (values.length - 1);
    }

    @Override
    public final float getInterpolation(float f) {
        // Outside (0, 1) the result is pinned to 0 or 1, whatever the table's ends hold.
        if (f >= 1f) return 1f;
        if (f <= 0f) return 0f;
        // Example: values {0, 0.2, 1} and f = 0.75 give i = 1 and l2 = 0.5, so 0.2 + 0.5 × 0.8 =
        // 0.6; the min keeps i + 1 inside the array if rounding lands on the last index.
        int i = Math.min((int) (f * (values.length - 1)), values.length - 2);
        float l = step;
        float l2 = (f - (i * l)) / l;
        float f2 = values[i];
        return f2 + l2 * (values[i + 1] - f2);
    }
}
