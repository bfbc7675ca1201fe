// Stands in for AccessibilityViewCommand.CommandArguments (MultiTypeHolder library role; declaration only).
package K;

public class m {
}
