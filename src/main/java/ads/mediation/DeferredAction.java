package ads.mediation;

/**
 * A step posted to a handler to run later on the main thread; the mode says what it does with its
 * target.
 */
public final class DeferredAction implements Runnable {

    public final Object target;
    public final int mode;

    public DeferredAction(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            default:
                break;
        }
    }
}
