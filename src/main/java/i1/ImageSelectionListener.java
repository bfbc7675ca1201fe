package i1;

/**
 * The screen behind a CardImageAdapter strip: a tapped thumbnail moves it to that photo.
 */
public interface ImageSelectionListener {
    void goToPosition(int position);
}
