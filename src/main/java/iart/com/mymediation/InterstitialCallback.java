package iart.com.mymediation;

/**
 * Result callbacks for InterstitialLoader; onAdFailed also fires when capped or timed out.
 */
public interface InterstitialCallback {
    void onAdFailed();  // Called if no ad could be loaded.
    void onAdLoaded();  // Called if ad is loaded and ready to show.
    void onAdClosed();  // Called if ad is closed.
}
