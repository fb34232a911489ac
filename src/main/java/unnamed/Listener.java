package unnamed;

/** The base that BaseListener extends. */
public interface Listener {
}
