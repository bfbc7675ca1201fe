package ads.mediation;

/**
 * Providers here cast their listener to this type to report events.
 */
public interface AdCallback {
    void onAdFailed();
    
    void onAdShown();

    void onAdClosed();
    void onAdLoaded();

    // Rewarded formats report an earned reward here (MultiTypeHolder kinds 1, 2).
    default void onUserEarnedReward() {
    }
}
