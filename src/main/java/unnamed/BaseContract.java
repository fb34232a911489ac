package unnamed;

/** The base that AdSourceConfig extends. */
public interface BaseContract {
}
