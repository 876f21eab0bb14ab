/*
 * A marker extension with no state, reporting the one descriptor built from its own class.
 */
package app.typeinfo

import app.extensions.ExtensionDescriptor
import app.extensions.MarkerExtension

class SimpleTypeInfoC : MarkerExtension
{
	companion object
	{
		@JvmField
		val descriptor = ExtensionDescriptor(SimpleTypeInfoC::class)
	}

	override fun extensionType(): ExtensionDescriptor = descriptor
}
