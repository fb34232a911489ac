package unnamed;

/** The result an ad hands back with its final callback. */
public class AdResult {
}
