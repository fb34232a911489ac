/*
 * Adds nothing to BaseTransform; implementing it means implementing BaseTransform.
 */
package unnamed;

public interface TransformAlias extends BaseTransform {
}
