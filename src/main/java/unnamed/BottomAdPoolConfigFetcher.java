package unnamed;

/** AdConfigLoader's holder of the bottom ad pool's config (the pools themselves are AdPoolManager's). */
public class BottomAdPoolConfigFetcher {
}
