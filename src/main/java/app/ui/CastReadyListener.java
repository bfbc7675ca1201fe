/*
 * Notified by CastSessionListener after a Cast session starts or resumes.
 */
package app.ui;

public interface CastReadyListener
{
    void onSessionReady();
}
