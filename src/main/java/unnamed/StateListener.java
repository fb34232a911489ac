/*
 * Single-method callback that reports two boolean state values together.
 */
package unnamed;

public interface StateListener {

  void onStateChanged(boolean state, boolean state2);
}
