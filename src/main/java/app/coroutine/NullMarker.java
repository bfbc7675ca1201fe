package app.coroutine;

import marker.Sentinel;

public abstract class NullMarker
{

    public static final Sentinel NULL;


    static
    {
        // One shared sentinel instance, created once when the class loads.
        NULL = new Sentinel("NULL", 1);
    }
}
