// Declaration only: a merged library internal that no job reaches (appcompat ThemeUtils, as ResourceColorProvider names it).
package androidx.appcompat.widget;

import android.content.Context;
import android.content.res.ColorStateList;

public final class A1_2 {
    public static int[] b, c, d_4, e, f;

    public static int b(Context context, int attr) { return 0; }

    public static int c(Context context, int attr) { return 0; }

    public static ColorStateList d(Context context, int attr) { return null; }
}
