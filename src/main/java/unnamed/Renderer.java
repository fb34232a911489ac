package unnamed;

/** What RenderFactory makes for an ad event to show it. */
public interface Renderer {
}
