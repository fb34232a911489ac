package unnamed;

/** One of the two bases that CombinedCallbacks joins (the other is BaseCallbacks). */
public interface pp3 {
}
