// Stands in for androidx.mediarouter MediaRouter.RouteInfo as R8 left it (ads/mediation/ToggleClickListener default branch; library internals, declaration only).
package media;

public class PlaybackController {
    public void select() {
    }
}
