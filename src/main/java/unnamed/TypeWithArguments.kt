package unnamed

/** A type which has type arguments. */
interface TypeWithArguments : vc4 {
    val owner: ClassDescriptorOwner?
    val classifier: AdSpec?
    val arguments: Collection<BaseAdSource>
    fun isInline(): Boolean {
        return false
    }
    val isMarkedNullable: Boolean
        get() = false
}
