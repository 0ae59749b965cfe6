/*
 * Receives orientation changes, close requests and back-button presses from a view.
 */
package ads.listener;

public interface ViewControlListener {

    void onOrientationChanged(String orientation, int diff);

    void onCloseRequested();

    boolean onBackButtonPressed();

}
