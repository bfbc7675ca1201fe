// Stand-in for libVLC's HWDecoderUtil (org.videolan:libvlc-all): this host is on none of the
// library's device lists, so every audio output is allowed.
package org.videolan.libvlc.util;

public class HWDecoderUtil {

    public enum AudioOutput { ALL }

    public static AudioOutput getAudioOutputFromDevice() {
        return AudioOutput.ALL;
    }
}
