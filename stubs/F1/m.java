// Stands in for an androidx interface merged into MultiTypeHolder with no member left (MultiTypeHolder library role; declaration only).
package F1;

public interface m {
}
