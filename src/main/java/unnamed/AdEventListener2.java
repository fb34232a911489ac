/*
 * Receives an AdController together with an AdResult.
 */
package unnamed;

public interface AdEventListener2 {
    void onEvent(AdController adController, AdResult adResult);
}
