/*
 * Contract for objects that report readiness and respond to pause and resume.
 */
package unnamed;

public interface Lifecycle2 {

    boolean isReady();

    void onPause();

    void onResume();
}
