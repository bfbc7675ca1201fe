/*
 * Posts its runnable to the handler when the timer fires, so the work runs on the handler's thread
 * instead of the timer thread. Both mode branches post in the same way.
 */
package app.ui;

import android.os.Handler;

import java.util.TimerTask;

public final class PostTask extends TimerTask {
    public final int mode;
    public final Handler handler;
    public final Runnable task;

    public PostTask(Handler handler, Runnable runnable,int mode) {
        this.mode = mode;
        this.handler = handler;
        this.task = runnable;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                handler.post(task);
                break;
            }
            default: {
                handler.post(task);
                break;
            }
        }

    }
}
