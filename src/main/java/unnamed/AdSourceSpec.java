/*
 * Marks an ad source spec as an ad state holder, adding no members.
 */
package unnamed;

public interface AdSourceSpec extends AdStateHolder {

}
