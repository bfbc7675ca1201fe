// Stands in for R8's API-31 outlines of android.view.ContentInfo.Builder calls (MultiTypeHolder library role; declaration only).
package J;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

public final class e_2 {
    public static ContentInfo.Builder l(ClipData clip, int source) {
        return null;
    }

    public static void x(ContentInfo.Builder builder, Uri linkUri) {
    }

    public static void w(ContentInfo.Builder builder, int flags) {
    }

    public static void y(ContentInfo.Builder builder, Bundle extras) {
    }
}
