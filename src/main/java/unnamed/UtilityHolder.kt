/*
 * Extends BaseUtil, and its private constructor stops code outside the class from creating
 * instances.
 */
package unnamed

class UtilityHolder private constructor() : BaseUtil()
