// Declaration only: an IronSource SDK internal that no job reaches (network helpers, as app/callbacks names them).
package com.ironsource;

import android.content.Context;
import android.net.Network;

public final class l2_2 {
    public static String a(Network network, Context context) { return null; }

    public static Object a(Context context, Network network) { return null; }

    public static Network a(Context context) { return null; }

    public static String b(Context context) { return null; }
}
