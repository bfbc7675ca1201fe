// Stands in for org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil.castToSuppLibClass (MultiTypeHolder library role; declaration only).
package i3;

import java.lang.reflect.InvocationHandler;

public final class a_2 {
    public static <T> T a(Class<T> clazz, InvocationHandler handler) {
        return null;
    }
}
