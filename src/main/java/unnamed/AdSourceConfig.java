/*
 * Marker interface that adds no members to those it inherits from BaseContract.
 */
package unnamed;

public interface AdSourceConfig extends BaseContract {
}
