/*
 * Holds a single shared static table of four int values.
 */
package app.ui;

public abstract class ColorAttrs {
    public static final int[] colorAttrs = {2130968680, 2130969082, 2130969485, 2130969687};
}
