package unnamed;

/** One of the two bases that CombinedCallbacks joins (the other is pp3). */
public interface BaseCallbacks {
}
