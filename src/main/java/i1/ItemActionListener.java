/*
 * Callbacks from media item cells: menu taps, opening, selection by position, and sharing with a
 * type.
 */
package i1;

import android.view.View;

public interface ItemActionListener {
    void onMenuClick(View view, String name, String path, int position);

    void onOpen(String name, String path);

    void onSelected(int position);

    void onShare(String name, String path, String type);
}
