// Stands in for androidx.datastore.core.CorruptionException (MultiTypeHolder library role; declaration only).
package U;

import java.io.IOException;

public class a_2 extends IOException {
}
