// Stands in for the R8 outline of a linear interpolation (app/interpolation; library internals, declaration only).
package math;

public final class MathUtils {
    public static float interpolate(float a, float b, float t, float c) {
        return 0f;
    }
}
