/*
 * Interface that adds nothing to AdStateHolder; it only gives implementers this type.
 */
package unnamed;

public interface TrackedItem extends AdStateHolder {
}
