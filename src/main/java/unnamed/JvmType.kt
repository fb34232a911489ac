/*
 * Models JVM types as a closed set of cases: a primitive, an object named by its internal name, or
 * an array wrapping another JvmType. Nesting ArrayType gives deeper arrays, so a two-level int
 * array is ArrayType(ArrayType(intType)). Text output for every case goes through me4.垜垜曓曓.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType

sealed class JvmType {
    override fun toString(): String {
        return me4.垜垜曓曓(this)
    }

    class PrimitiveType(
        val jvmPrimitiveType: JvmPrimitiveType?
    ) : JvmType()

    class ObjectType(
        val internalName: String
    ) : JvmType()

    class ArrayType(
        val elementType: JvmType
    ) : JvmType()


    /**
     * Shared instances for the eight primitives, so callers can reuse these rather than build new
     * ones.
     */
    companion object {
        val booleanType = PrimitiveType(JvmPrimitiveType.BOOLEAN)
        val charType = PrimitiveType(JvmPrimitiveType.CHAR)
        val byteType = PrimitiveType(JvmPrimitiveType.BYTE)
        val shortType = PrimitiveType(JvmPrimitiveType.SHORT)
        val intType = PrimitiveType(JvmPrimitiveType.INT)
        val floatType = PrimitiveType(JvmPrimitiveType.FLOAT)
        val longType = PrimitiveType(JvmPrimitiveType.LONG)
        val doubleType = PrimitiveType(JvmPrimitiveType.DOUBLE)
    }
}
