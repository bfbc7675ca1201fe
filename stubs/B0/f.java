// Stands in for androidx.room.util.TableInfo (MultiTypeHolder Room schema; declaration only).
package B0;

import E0.b_2;

import java.util.Map;
import java.util.Set;

public class f {
    public f(String name, Map<String, a_2> columns, Set<c_2> foreignKeys, Set<e_2> indices) {
    }

    public static f a(b_2 database, String tableName) {
        return null;
    }
}
