// Stands in for an HTTP client's buffered response (MultiTypeHolder library role; declaration only).
package V1;

import java.io.ByteArrayOutputStream;

public class A_2 {
    public ByteArrayOutputStream f;
}
