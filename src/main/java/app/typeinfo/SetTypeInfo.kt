/*
 * A collection extension identified by a shared descriptor, holding a mutable item list that
 * starts empty.
 */
package app.typeinfo

import app.extensions.CollectionExtension
import app.extensions.ExtensionDescriptor

import java.util.ArrayList

class SetTypeInfo : CollectionExtension
{
	companion object
	{
		@JvmField
		val descriptor = ExtensionDescriptor(SetTypeInfo::class)
	}

	override fun extensionType(): ExtensionDescriptor = descriptor

	@JvmField
	val items = ArrayList<Any?>()
}
