/*
 * A plain extension with no state, whose extensionType returns the single descriptor held in its
 * companion.
 */
package app.typeinfo

import app.extensions.ExtensionDescriptor
import app.extensions.PlainExtension

class SimpleTypeInfoB : PlainExtension
{
	companion object
	{
		@JvmField
		val descriptor = ExtensionDescriptor(SimpleTypeInfoB::class)
	}

	override fun extensionType(): ExtensionDescriptor = descriptor
}
