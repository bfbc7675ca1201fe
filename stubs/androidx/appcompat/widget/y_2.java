// Declaration only: a merged library internal that no job reaches (appcompat AppCompatDrawableManager, as ResourceColorProvider names it).
package androidx.appcompat.widget;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

public final class y_2 {
    public static PorterDuff.Mode b;

    public static PorterDuffColorFilter c(int color, PorterDuff.Mode mode) { return null; }
}
