// Stands in for androidx.room.util.TableInfo.ForeignKey (MultiTypeHolder Room schema; declaration only).
package B0;

import java.util.List;

public class c_2 {
    public c_2(String referenceTable, String onDelete, String onUpdate, List<String> columnNames, List<String> referenceColumnNames) {
    }
}
