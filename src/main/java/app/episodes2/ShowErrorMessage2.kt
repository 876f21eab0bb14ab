/*
 * UI event carrying an error message; toString omits the "2" suffix.
 */
package app.episodes2

data class ShowErrorMessage2(
  val message: String
) : UiEvent() {
  override fun toString(): String = "ShowErrorMessage(message=$message)"
}
