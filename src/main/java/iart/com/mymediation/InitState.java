package iart.com.mymediation;

import java.util.LinkedList;

/**
 * Holds the same three-field init state as the SDK initializers.
 */
abstract public class InitState {
    public static final LinkedList<Runnable> pendingActions = new LinkedList<>(); // run once initialization completes
    public static Boolean initialized =false;  // initialization completed
    public static Boolean initializing =false;  // init started.
}
