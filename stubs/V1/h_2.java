// Stands in for an HTTP client's response-body reader (MultiTypeHolder library role; declaration only).
package V1;

import java.io.IOException;

public interface h_2<T> {
    T i(A_2 response) throws IOException;
}
