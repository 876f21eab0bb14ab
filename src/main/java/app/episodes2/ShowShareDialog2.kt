/*
 * UI event carrying a share URL; toString omits the "2" suffix.
 */
package app.episodes2

data class ShowShareDialog2(
  val shareUrl: String
) : UiEvent() {
  override fun toString(): String = "ShowShareDialog(shareUrl=$shareUrl)"
}
