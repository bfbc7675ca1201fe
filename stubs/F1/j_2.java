// Stands in for an androidx.fragment class (MultiTypeHolder kind 5 toString; declaration only).
package F1;

public class j_2 {
}
