/*
 * Shows a snackbar message as a rounded card in the app's snackbar color, raised by a
 * caller-supplied bottom padding.
 */
package app.ui3

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.lansano.rap.em.app.R

@Composable
fun PlaylistFooter(snackbarData: SnackbarData, bottomPadding: Dp) {
  // Bottom padding is applied outside the 24 dp side padding, and wrapContentSize lets the
  // snackbar keep its own measured size; only the message text is drawn.
  Snackbar(
    containerColor = colorResource(R.color.snackbar_background),
    shape = RoundedCornerShape(8.dp),
    modifier =
      Modifier
        .padding(bottom = bottomPadding)
        .padding(horizontal = 24.dp)
        .wrapContentSize(),
  ) {
    Text(snackbarData.visuals.message)
  }
}
