/*
 * An empty extension with no fields, whose type is reported through the companion's shared
 * descriptor.
 */
package app.typeinfo

import app.extensions.EmptyExtension
import app.extensions.ExtensionDescriptor

class SimpleTypeInfoE : EmptyExtension
{
	companion object
	{
		@JvmField
		val descriptor = ExtensionDescriptor(SimpleTypeInfoE::class)
	}

	override fun extensionType(): ExtensionDescriptor = descriptor
}
