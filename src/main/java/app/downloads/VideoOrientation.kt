/*
 * Two orientation values for a video, landscape or portrait; nothing here chooses between them.
 */
package app.downloads

enum class VideoOrientation { LANDSCAPE, PORTRAIT }
