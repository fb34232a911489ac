/*
 * Declares an empty singleton object, created once on first access.
 */
package unnamed

object SharedInstance
