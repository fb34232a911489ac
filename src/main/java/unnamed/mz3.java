package unnamed;

/** The base that Mapper extends: a mapping from P to R. */
public interface mz3<P, R> {
}
