package unnamed;

/** The base that ExtendedMarker extends. */
public interface gq4 {
}
