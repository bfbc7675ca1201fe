// Stands in for an androidx.fragment class (MultiTypeHolder kind 6 toString; declaration only).
package F1;

public class o_2 {
}
