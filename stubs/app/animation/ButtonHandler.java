// Stands in for androidx.appcompat.app.AlertController's button fields (ClickDispatcher mode 3; declaration only).
package app.animation;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;

public class ButtonHandler {
    public View positiveButton;
    public Message positiveMessage;
    public View negativeButton;
    public Message negativeMessage;
    public View neutralButton;
    public Message neutralMessage;
    public Handler messageHandler;
    public DialogInterface dialog;
}
