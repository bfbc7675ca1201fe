// Stands in for AppCompatDelegateImpl's action-mode popup Runnable (holder = the delegate; library internals, declaration only).
package app.animation;

public class ViewHolderAnimation {
    public PopupHolder holder;
}
