// Declaration only: a merged library internal that no job reaches (appcompat AppCompatResources, as ResourceColorProvider names it).
package compat;

import android.content.Context;
import android.content.res.ColorStateList;

public final class ContextHelper {
    public static ColorStateList getColorStateList(Context context, int id) { return null; }
}
