/*
 * Reports one ad result as a success flag and a string code.
 */
package unnamed;

public interface AdEventCallback {
    void onResult(boolean success, String code);
}
