// Stands in for an androidx.fragment class R8 left under this name (MultiTypeHolder kind 6 toString; declaration only).
package F1;

public class o_2 {
}
