// Stands in for androidx.collection.SparseArrayCompat (b = values, c = size; library internals, declaration only).
package p;

public class m {
    public Object[] b;
    public int c;
}
