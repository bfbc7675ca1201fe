// Stands in for androidx.sqlite.db.SupportSQLiteDatabase as R8 left it (MultiTypeHolder Room schema; declaration only).
package E0;

public interface b_2 {
    void h(String sql);
}
