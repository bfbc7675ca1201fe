/*
 * Network callback that forwards connectivity changes to listener.c, passing two values that l2_2
 * computes from the network and the context. Availability goes to a(...), capability and
 * link-property changes go to b(...), and a loss goes to a() only when l2_2.b(context) returns
 * "none".
 */
package app.callbacks;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.ironsource.q9;

public final class ConnectivityCallback extends ConnectivityManager.NetworkCallback {
    public final Context context;
    public final q9 listener;

    public ConnectivityCallback(q9 _l, Context _c) {
        listener = _l;
        context = _c;
    }

    // Network became available
    @Override
    public void onAvailable(Network network) {
        q9 l = listener;
        Context c = context;
        // A null network falls back to values computed from the context alone, so availability is
        // still reported.
        if (network != null) {
            l.c.a(com.ironsource.l2_2.a(network, c), com.ironsource.l2_2.a(c, network));
        } else {
            l.c.a(com.ironsource.l2_2.b(c), com.ironsource.l2_2.a(c, com.ironsource.l2_2.a(c)));
        }
    }

    // Network capabilities changed
    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        // Changes for a null network are dropped rather than forwarded.
        if (network != null) {
            listener.c.b(com.ironsource.l2_2.a(network, context), com.ironsource.l2_2.a(context, network));
        }
    }

    // Link properties changed
    @Override
    public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
        if (network != null) {
            listener.c.b(com.ironsource.l2_2.a(network, context), com.ironsource.l2_2.a(context, network));
        }
    }

    // Network lost
    @Override
    public void onLost(Network network) {
        if (com.ironsource.l2_2.b(context).equals("none")) {
            listener.c.a();
        }
    }
}
