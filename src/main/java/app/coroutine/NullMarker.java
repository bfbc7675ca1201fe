/*
 * Holds one shared kotlinx Symbol labelled "NULL", created once at class load.
 */
package app.coroutine;

import kotlinx.coroutines.internal.Symbol;

public abstract class NullMarker
{

    public static final Symbol NULL;


    static
    {
        NULL = new Symbol("NULL");
    }
}
