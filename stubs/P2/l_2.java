// Stands in for kotlin.jvm.functions.Function1 as R8 left it (MultiTypeHolder library role; declaration only).
package P2;

public interface l_2<A, R> {
    R invoke(A argument);
}
