// Stands in for androidx.room.util.TableInfo (MultiTypeHolder Room schema; declaration only).
package B0;

import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.Map;
import java.util.Set;

public class f {
    public f(String name, Map<String, a_2> columns, Set<TableInfo.ForeignKey> foreignKeys, Set<e_2> indices) {
    }

    public static f a(SupportSQLiteDatabase database, String tableName) {
        return null;
    }
}
