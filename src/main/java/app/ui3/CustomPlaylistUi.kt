/*
 * Renders the custom-playlist section of a library screen in Jetpack Compose: a header, a vertical
 * list of playlist rows, and each row's cover art. PlaylistList goes through the DTOs and hands
 * each one to PlaylistItem. PlaylistItem places PlaylistCover beside the title, an optional
 * duration and an optional downloaded icon. PlaylistCover picks one of three cover layouts from
 * the DTO's ImageOption, and uses PlaylistThumbnail for the four-image grid. Taps leave through
 * callbacks, and the only state held here is the header's remembered selection state.
 */
package app.ui3

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.state.SelectionState
import app.state.rememberSelectionState
import app.theme.appColors
import app.ui.selectionHighlight
import app.util.CompatUtils
import app.util.formatDuration
import coil.compose.AsyncImage
import com.lansano.rap.em.app.R
import com.lansano.rap.em.app.api.entities.ImageOption
import com.lansano.rap.em.app.api.entities.LibraryListItem

// Sample playlists, one for each kind of cover image.
val samplePlaylists =
  listOf(
    LibraryListItem.CustomPlaylistDto(
      "1",
      title = "Multi item playlist",
      totalDuration = 14000L,
      imageOption = ImageOption.QuadImage(listOf("", "", "", "")),
      downloaded = true,
    ),
    LibraryListItem.CustomPlaylistDto(
      "2",
      title = "Single item playlist",
      totalDuration = 3000L,
      imageOption = ImageOption.SingleImage(""),
      downloaded = true,
    ),
    LibraryListItem.CustomPlaylistDto(
      "3",
      title = "Empty",
      totalDuration = 0L,
      imageOption = ImageOption.MissingImage,
      downloaded = false,
    ),
  )

/**
 * Remembers a SelectionState across recompositions and passes it to CompatUtils, along with the
 * color, four localized labels and both callbacks; the select lambda closes over that same object,
 * so onSelect receives the instance this header remembered.
 */
@Composable
fun PlaylistHeader(
  modifier: Modifier = Modifier,
  onSelect: (SelectionState) -> Unit,
  onClick: () -> Unit,
  containerColor: Color,
) {
  val state = rememberSelectionState()
  CompatUtils(
    modifier,
    state,
    containerColor,
    stringResource(R.string.playlists_label),
    stringResource(R.string.create_label),
    stringResource(R.string.play_label),
    stringResource(R.string.download_label),
    { onSelect(state) },
    onClick,
  )
}

/**
 * One tappable playlist row: the whole row reports itemData to onSelect, and selected is applied
 * through selectionHighlight to the cover, both texts and the icon alike.
 */
@Composable
fun PlaylistItem(
  modifier: Modifier = Modifier,
  itemData: LibraryListItem.CustomPlaylistDto,
  onSelect: (LibraryListItem.CustomPlaylistDto) -> Unit,
  selected: Boolean,
) {
  // IntrinsicSize.Min sizes the row to its tallest child's minimum height, normally the 48 dp
  // cover, so the text column's fillMaxHeight has a bounded height to spread its lines across.
  Row(
    modifier = modifier.height(IntrinsicSize.Min).fillMaxWidth().clickable { onSelect(itemData) },
    verticalAlignment = Alignment.CenterVertically,
  ) {
    PlaylistCover(dto = itemData, selected = selected)
    // weight(1f) gives the text column all width left after the cover and icon, keeping the icon
    // at the row's end and letting long titles ellipsize on one line.
    Column(
      modifier = Modifier.weight(1f).fillMaxHeight().padding(horizontal = 12.dp, vertical = 4.dp),
      verticalArrangement = Arrangement.SpaceEvenly,
    ) {
      Text(
        text = itemData.title,
        color = appColors().primaryText,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        lineHeight = 18.sp,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        modifier = Modifier.selectionHighlight(selected).wrapContentWidth(),
      )
      // A zero duration hides the second line, so the sample "Empty" playlist shows only its
      // title, which SpaceEvenly centers vertically.
      if (itemData.totalDuration != 0L) {
        Text(
          text = itemData.totalDuration.formatDuration().uppercase(),
          color = appColors().secondaryText,
          fontSize = 11.sp,
          fontWeight = FontWeight.SemiBold,
          letterSpacing = 0.25.em,
          lineHeight = 14.sp,
          overflow = TextOverflow.Ellipsis,
          maxLines = 1,
          modifier = Modifier.selectionHighlight(selected).wrapContentWidth(),
        )
      }
    }
    if (itemData.downloaded) {
      Icon(
        painter = painterResource(R.drawable.ic_round_download_24),
        contentDescription = stringResource(R.string.downloaded_label),
        modifier = Modifier.wrapContentHeight().padding(end = 16.dp).selectionHighlight(selected),
        tint = appColors().downloadIcon,
      )
    }
  }
}

/**
 * Picks the 48 dp cover from the playlist's ImageOption: a bundled placeholder, one loaded image,
 * or a 2x2 grid of thumbnails, all with the same rounded 4 dp border and clip.
 */
@Composable
fun PlaylistCover(
  modifier: Modifier = Modifier,
  dto: LibraryListItem.CustomPlaylistDto,
  selected: Boolean,
) {
  when (dto.imageOption) {
    ImageOption.MissingImage ->
      Image(
        painter = painterResource(R.drawable.playlist_placeholder),
        contentDescription = null,
        modifier =
          modifier
            .selectionHighlight(selected)
            .border(1.dp, appColors().coverBorder, RoundedCornerShape(4.dp))
            .clip(RoundedCornerShape(4.dp))
            .size(48.dp),
      )
    is ImageOption.SingleImage -> {
      // The cast repeats the branch's type check to reach imageUrl; the placeholder painter shows
      // while loading and also if the load fails.
      val imageUrl = (dto.imageOption as ImageOption.SingleImage).imageUrl
      AsyncImage(
        model = imageUrl,
        contentDescription = null,
        placeholder = painterResource(R.drawable.playlist_placeholder),
        error = painterResource(R.drawable.playlist_placeholder),
        modifier =
          modifier
            .selectionHighlight(selected)
            .border(1.dp, appColors().coverBorder, RoundedCornerShape(4.dp))
            .clip(RoundedCornerShape(4.dp))
            .size(48.dp),
      )
    }
    is ImageOption.QuadImage -> {
      // Indexes 0 through 3 are read directly, so a QuadImage must carry at least four URLs.
      val image = dto.imageOption as ImageOption.QuadImage
      // 2x2 grid of the first four cover images
      Column(
        modifier =
          modifier
            .selectionHighlight(selected)
            .size(48.dp)
            .border(1.dp, appColors().coverBorder, RoundedCornerShape(4.dp))
            .clip(RoundedCornerShape(4.dp)),
      ) {
        Row {
          PlaylistThumbnail(url = image.images[0])
          PlaylistThumbnail(url = image.images[1])
        }
        Row {
          PlaylistThumbnail(url = image.images[2])
          PlaylistThumbnail(url = image.images[3])
        }
      }
    }
  }
}

/**
 * Each thumbnail is 24 dp square, so two rows of two fill the 48 dp quad frame exactly.
 */
@Composable
fun PlaylistThumbnail(
  modifier: Modifier = Modifier,
  url: String,
) {
  AsyncImage(
    model = url,
    contentDescription = null,
    modifier = modifier.size(24.dp),
    placeholder = painterResource(R.drawable.playlist_placeholder),
    error = painterResource(R.drawable.playlist_placeholder),
  )
}

/**
 * Emits a PlaylistItem then a 1 dp divider for each DTO in list order, with 12 dp between every
 * child, so a divider also follows the last row. The one selected flag goes to every row, so all
 * rows are highlighted or none are.
 */
@Composable
fun PlaylistList(
  customPlaylists: List<LibraryListItem.CustomPlaylistDto>,
  modifier: Modifier = Modifier,
  onSelect: (LibraryListItem.CustomPlaylistDto) -> Unit,
  selected: Boolean,
) {
  Column(
    modifier = modifier,
    verticalArrangement = Arrangement.spacedBy(12.dp),
  ) {
    customPlaylists.forEach { playlist ->
      PlaylistItem(
        itemData = playlist,
        onSelect = onSelect,
        selected = selected,
      )
      HorizontalDivider(thickness = 1.dp, color = appColors().divider)
    }
  }
}
