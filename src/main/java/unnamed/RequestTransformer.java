/*
 * Abstract step that maps an HttpRequest to a non-null HttpRequest.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public abstract class RequestTransformer {
    
    @NotNull
    public abstract HttpRequest transform(@NotNull HttpRequest request);
}
