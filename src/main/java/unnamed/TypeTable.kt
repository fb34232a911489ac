/*
 * Gives index access to a protobuf type table.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf

class TypeTable(typeTable: ProtoBuf.TypeTable) {
    private val types: List<ProtoBuf.Type>
    init {
        val originalTypes = typeTable.typeList
        // With firstNullable 2 and four types, entries 2 and 3 are rebuilt as nullable and entries
        // 0 and 1 are kept.
        types = if (typeTable.hasFirstNullable()) {
            val firstNullable = typeTable.firstNullable
            typeTable.typeList.mapIndexed { index, type ->
                if (index >= firstNullable) type.toBuilder().setNullable(true).build() else type
            }
        } else originalTypes
    }
    operator fun get(index: Int) = types[index]
}
