// Declaration only: a merged library internal that no job reaches (appcompat's state table, as ResourceColorProvider names it).
package androidx.appcompat.widget;

public final class y0_2 {
    public static int[] a;
}
