/*
 * Holds a global enabled switch and four named integer mode values.
 */
package unnamed;

public class AdConstants {

    public static final boolean ENABLED = true;

    public interface UiModes {
        int FLAG_ZERO = 0;
        int FLAG_FIVE = 5;
        int FLAG_SIX = 6;
        int FLAG_SEVEN = 7;
    }
}
