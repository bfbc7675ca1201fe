// Stands in for androidx.emoji2.viewsintegration.EmojiEditTextHelper's helper (MultiTypeHolder library role; declaration only).
package D1;

import android.widget.EditText;

public class c_2 {
    public c_2(EditText editText) {
    }
}
