// Stands in for an androidx.fragment class R8 left under this name (MultiTypeHolder kind 5 toString; declaration only).
package F1;

public class j_2 {
}
