package unnamed

interface TypeResolver<out T> {
    fun getPackageName(classDescriptor: FillNode): String?
    fun getClassName(classDescriptor: FillNode): String?{ return null}
    fun findClass(classDescriptor: FillNode): T?
    fun commonSupertype(types: Collection<KotlinType>) : KotlinType
    fun recordSupertype(type: KotlinType, currentClass: FillNode)
    fun getSuperType(kotlinType: KotlinType):KotlinType?{ return null}
}
