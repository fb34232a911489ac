/*
 * Defines three integer node states, two Symbol markers, and an extension that turns a value into
 * a LockFreeLinkedListNode.
 */
package unnamed

import kotlinx.coroutines.internal.LockFreeLinkedListNode

@PublishedApi
internal const val NODE_PENDING: Int = 2

@PublishedApi
internal val conditionFalse: Any = Symbol("CONDITION_FALSE")

@PublishedApi
internal const val NODE_IDLE: Int = 0

@PublishedApi
internal val listEmpty: Any = Symbol("LIST_EMPTY")

@PublishedApi
internal const val NODE_DONE: Int = 1

@PublishedApi
internal fun Any.getReturnAsLockFreeNode(): LockFreeLinkedListNode {
    val nodeHolder = this as? NodeHolder
    val ref = nodeHolder?.node
    // A NodeHolder with a non-null node yields that node. Otherwise the receiver itself is cast,
    // which throws ClassCastException if it is not a node.
    return ref ?: this as LockFreeLinkedListNode
}
