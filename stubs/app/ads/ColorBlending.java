// Declaration only: a merged library internal that no job reaches (androidx.core ColorUtils, as ResourceColorProvider names it).
package app.ads;

public final class ColorBlending {
    public static int blend(int foreground, int background) { return 0; }
}
