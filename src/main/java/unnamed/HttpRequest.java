package unnamed;

/** An HTTP request, as a RequestTransformer takes and returns it. */
public class HttpRequest {
}
