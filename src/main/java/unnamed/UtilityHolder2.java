/*
 * A final HolderBase subclass whose private constructor blocks outside instantiation.
 */
package unnamed;

public final class UtilityHolder2 extends HolderBase {
	private UtilityHolder2() {}
}
