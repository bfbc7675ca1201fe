// Stands in for androidx.mediarouter MediaRouter.RouteInfo (ads/mediation/ToggleClickListener default branch; library internals, declaration only).
package media;

public class PlaybackController {
    public void select() {
    }
}
