// Stands in for androidx.room.util.TableInfo.Column (MultiTypeHolder Room schema; declaration only).
package B0;

public class a_2 {
    public a_2(int primaryKeyPosition, String name, String type, String defaultValue, boolean notNull, int createdFrom) {
    }
}
