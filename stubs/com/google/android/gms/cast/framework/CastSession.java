// Stand-in for the Google Cast framework: CastSession with the stand-in device. It keeps the
// messages sent on each namespace.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CastSession extends Session {
    private final CastDevice device;
    private final RemoteMediaClient remoteMediaClient = new RemoteMediaClient();
    private final Map<String, List<String>> messages = new HashMap<>();

    CastSession(CastDevice device) {
        this.device = device;
    }

    public CastDevice getCastDevice() {
        return device;
    }

    public RemoteMediaClient getRemoteMediaClient() {
        return connected ? remoteMediaClient : null;
    }

    public PendingResult<Status> sendMessage(String namespace, String message) {
        if (!connected) {
            return new PendingResult<>(new Status(13));
        }
        // Unlike the library, which sends the message to the receiver, this stub only appends it
        // to the namespace's list for getMessages.
        getMessages(namespace).add(message);
        return new PendingResult<>(new Status(0));
    }

    /** The messages the device received on namespace (stand-in only). */
    public List<String> getMessages(String namespace) {
        List<String> list = messages.get(namespace);
        if (list == null) {
            list = new ArrayList<>();
            messages.put(namespace, list);
        }
        return list;
    }
}
