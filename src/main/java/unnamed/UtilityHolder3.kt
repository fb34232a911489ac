/*
 * A BaseHolder subclass with no members, whose private constructor blocks creation from outside.
 */
package unnamed

class UtilityHolder3 private constructor() : BaseHolder() {
}
