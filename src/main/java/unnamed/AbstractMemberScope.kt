/*
 * Gives a MemberScope whose lookups all come back empty or null, so subclasses override only the
 * lookups they need. The two name-set methods are built on 渆垜嚫曓嚫: each passes a kind filter from
 * ik4 and the no-argument 曓嚫曓嚫曓(), keeps only the ChainableTask results and collects their names.
 * Since 渆垜嚫曓嚫 returns an empty list here, both name sets stay empty until a subclass overrides it.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.utils.曓嚫曓嚫曓

abstract class AbstractMemberScope : MemberScope {
    /**
     * Null here gives no name set at all, which is not the same as an empty set.
     */
    override fun 嚫渆曓垜渆垜嚫(): Set<AdNode>? {
        return null
    }

    override fun 嚫垜渆嚫渆嚫渆垜(name: AdNode, location: ja4): Collection<e64> {
        return emptyList()
    }

    override fun 垜垜曓曓(): Set<AdNode> {
        // LinkedHashSet keeps names in the order 渆垜嚫曓嚫 yields them and drops duplicates.
        return 渆垜嚫曓嚫(ik4.嚫渆垜曓嚫, 曓嚫曓嚫曓())
            .filterIsInstance<ChainableTask>()
            .mapTo(LinkedHashSet()) { it.name }
    }

    override fun 曓嚫曓嚫曓(name: AdNode, location: ja4): Collection<ChainableTask> {
        return emptyList()
    }

    override fun 渆垜嚫曓嚫(
        kindFilter: ik4,
        nameFilter: (AdNode) -> Boolean
    ): Collection<TreeNode> {
        return emptyList()
    }

    override fun 嚫曓嚫渆垜垜嚫曓曓嚫(name: AdNode, location: ja4): AdSourceConfig3? {
        return null
    }

    override fun 渆渆渆渆渆(): Set<AdNode> {
        return 渆垜嚫曓嚫(ik4.嚫垜曓渆垜渆嚫曓嚫嚫, 曓嚫曓嚫曓())
            .filterIsInstance<ChainableTask>()
            .mapTo(LinkedHashSet()) { it.name }
    }
}
