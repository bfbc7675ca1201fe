// Stands in for androidx.room.RoomOpenHelper.ValidationResult (MultiTypeHolder Room schema; declaration only).
package H;

public class k_2 {
    public k_2(boolean isValid, String expectedFoundMsg) {
    }
}
