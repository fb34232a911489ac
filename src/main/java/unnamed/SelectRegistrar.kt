/*
 * Declares one generic method that registers a select clause, pairing a SelectInstance with a
 * suspending block that receives a Q.
 */
package unnamed

import kotlinx.coroutines.selects.SelectInstance

import kotlinx.coroutines.InternalCoroutinesApi

public interface SelectRegistrar<Q> {
    @InternalCoroutinesApi
    public fun <R> registerSelectClause(select: SelectInstance<R?>, block: suspend (Q) -> R?)
}
