/*
 * Declares a BaseJob subclass whose private constructor blocks outside instantiation.
 */
package unnamed

class ScopeHolder
private constructor() : BaseJob()
{
}
