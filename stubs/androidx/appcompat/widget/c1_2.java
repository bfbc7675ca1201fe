// Declaration only: a merged library internal that no job reaches (appcompat ResourceManagerInternal, as ResourceColorProvider names it).
package androidx.appcompat.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class c1_2 {
    public Drawable f(Context context, int id) { return null; }
}
