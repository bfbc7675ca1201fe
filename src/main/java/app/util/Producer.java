/*
 * Abstract supplier whose subclasses return a value from produce().
 */
package app.util;

public abstract class Producer {
    public abstract Object produce();
}
