/*
 * A type extension holding a flag and an entry list, with value equality over both and a single
 * descriptor shared by every instance.
 */
package app.typeinfo

import app.extensions.ExtensionDescriptor
import app.extensions.TypeExtension

import java.util.ArrayList

class FlagListTypeInfo : TypeExtension
{
	companion object
	{
		@JvmField
		val descriptor = ExtensionDescriptor(FlagListTypeInfo::class)
	}

	override fun extensionType(): ExtensionDescriptor = descriptor

	@JvmField
	var enabled = false
	@JvmField
	val entries = ArrayList<Any?>()

	override fun equals(other: Any?): Boolean
	{
		if (this === other) return true
		// A null other fails here, since its class cannot match.
		if (this::class.java != other?.javaClass) return false

		other as FlagListTypeInfo

		if (enabled != other.enabled) return false
		return entries == other.entries
	}

	override fun hashCode(): Int
	{
		var result = enabled.hashCode()
		// The hash combines both fields that equals compares, so equal instances hash alike.
		result = 31 * result + entries.hashCode()
		return result
	}
}
