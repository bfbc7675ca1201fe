// Stands in for androidx.core.os.CancellationSignal.OnCancelListener as R8 left it (MultiTypeHolder library role; declaration only).
package F;

public interface d_2 {
    void e();
}
