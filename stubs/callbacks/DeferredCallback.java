// Stands in for OnBackPressedCallback's enabled-changed callback as R8 left it (ads/mediation/DeferredTask; library internals, declaration only).
package callbacks;

public interface DeferredCallback {
}
