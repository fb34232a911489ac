/*
 * Exposes a declared element's modifier flags and its not-null visibility.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface Modifiable extends DeclaredElement {
  boolean isAbstract();

  boolean isFinal();

  boolean isSealed();

  @NotNull
  VisibilityKind getVisibility();
}
