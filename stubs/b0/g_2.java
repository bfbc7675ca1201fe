// Stands in for androidx.emoji2.viewsintegration.EmojiTextViewHelper's helper (MultiTypeHolder library role; declaration only).
package b0;

import android.widget.TextView;

public class g_2 {
    public g_2(TextView textView) {
    }
}
