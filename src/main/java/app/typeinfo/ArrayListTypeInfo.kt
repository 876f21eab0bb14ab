/*
 * A list-kind extension identified by a shared descriptor, holding an item list created with zero
 * initial capacity.
 */
package app.typeinfo

import app.extensions.ExtensionDescriptor
import app.extensions.ListExtension

import java.util.ArrayList

class ArrayListTypeInfo : ListExtension
{
	companion object
	{
		@JvmField
		val descriptor = ExtensionDescriptor(ArrayListTypeInfo::class)
	}

	override fun extensionType(): ExtensionDescriptor = descriptor

	@JvmField
	val items = ArrayList<Any?>(0)
}
