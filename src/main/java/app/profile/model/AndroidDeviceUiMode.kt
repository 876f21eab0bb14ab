/*
 * Holds a UI mode string as the "android_device_color_mode" profile field.
 */
package app.profile.model

data class AndroidDeviceUiMode(
    val uiMode: String
) : ProfileField("android_device_color_mode")
