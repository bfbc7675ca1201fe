// Stands in for androidx.room.util.TableInfo.Index (MultiTypeHolder Room schema; declaration only).
package B0;

import java.util.List;

public class e_2 {
    public e_2(String name, List<String> columns, boolean unique) {
    }
}
