package unnamed

/**
 * 展开当前类型，若结果为处于激活状态的 [ActiveEntry] 则返回它，否则返回 null。
 */
fun KotlinType.findActiveEntry(): ActiveEntry? {
    val typeCheck = this.unwrap()
    val shellEntry = typeCheck as? ActiveEntry
    return if (shellEntry?.isActive() == true) shellEntry else null
}

/**
 * 判断展开后的当前类型是否为处于激活状态的 [ActiveEntry]。
 */
fun KotlinType.isActiveEntry(): Boolean {
    val typeCheck = this.unwrap()
    val shellEntry = typeCheck as? ActiveEntry
    return shellEntry?.isActive() == true
}
