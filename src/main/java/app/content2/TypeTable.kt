/*
 * Holds a list of type protos. When built from a table proto, it marks every type from the table's
 * firstNullable index onward as nullable, and as a function it pairs those types with an incoming
 * list.
 */
package app.content2

import app.errors.NoWhenBranchException
import app.functional.ObjectFunction
import app.metadata.TypeProto
import app.metadata.TypeTableProto

class TypeTable(val types: List<TypeProto>) : ObjectFunction {
    constructor(typeTable: TypeTableProto) : this(
        run {
            val originalTypes = typeTable.typeList
            // Bit 1 says firstNullable is present; without it the types are kept unchanged. For
            // example, firstNullable 2 over four types marks indexes 2 and 3.
            if ((typeTable.bitField and 1) == 1) {
                val firstNullableIndex = typeTable.firstNullable
                originalTypes.mapIndexed { index, proto ->
                    if (index >= firstNullableIndex) {
                        TypeProto.newBuilder(proto).apply {
                            // Bit 2 records that the nullable field is set.
                            this.bitField = this.bitField or 2
                            this.nullable = true
                        }.buildPartial().also {
                            if (!it.isInitialized()) {
                                throw NoWhenBranchException()
                            }
                        }
                    } else {
                        proto
                    }
                }
            } else {
                originalTypes
            }
        }
    )

    fun getType(index: Int): TypeProto = types[index]

    override fun apply(obj: Any?): Any {
        // Input that is not a List throws ClassCastException.
        return Pair(types, obj as List<*>)
    }
}
