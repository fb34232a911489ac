/*
 * Supplies an o64 on demand; implementations may return null here.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

public interface NullableProvider {
	@Nullable
	o64 obtainValue();
}
