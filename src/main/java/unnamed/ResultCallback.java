/*
 * Single-method callback that is handed a ConfigResponse.
 */
package unnamed;

public interface ResultCallback {
    void onResult(ConfigResponse response);
}
