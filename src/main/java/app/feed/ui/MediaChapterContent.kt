/*
 * Produces composable content for media chapters: a downloadable episode row fed by
 * ChapterItemData, and a form body with input fields, a secondary text action and a submit button.
 * The form lambda shares MutableState holders with its caller. Text typed into the fields, the
 * error flag and the button's enabled state are read and written through the same objects the
 * caller owns. Submitting passes the same keyboard controller and inputs to submitChapterForm.
 */
package app.feed.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppTheme
import com.lansano.rap.em.app.api.entities.FullChapter
import com.lansano.rap.em.app.api.entities.FullMedia
import com.lansano.rap.em.app.api.entities.User

/**
 * Per-item playback, download and access values come from chapterItemData when the lambda
 * composes. isDownloaded, onAction and onSelect are fixed when this function is called, so
 * changing them needs a new call.
 */
fun MediaChapterContent(
    modifier: Modifier,
    contentPadding: PaddingValues,
    mediaId: Long,
    chapter: FullChapter,
    media: FullMedia,
    subtitle: String?,
    user: User?,
    isDownloaded: Boolean,
    onAction: (Long, Int) -> Unit,
    onSelect: (FullChapter) -> Unit
): @Composable (ChapterItemData) -> Unit = { chapterItemData ->
    DownloadableEpisodeItem(
        modifier = modifier,
        contentPadding = contentPadding,
        mediaId = mediaId,
        chapter = chapter,
        media = media,
        subtitle = subtitle,
        user = user,
        duration = chapterItemData.duration,
        progress = chapterItemData.progress,
        isFavorite = chapterItemData.isFavorite,
        isPlayed = chapterItemData.isPlayed,
        isPlaying = chapterItemData.isPlaying,
        isStarted = chapterItemData.isStarted,
        downloadState = chapterItemData.downloadState,
        downloadProgress = chapterItemData.downloadProgress,
        hasAccess = chapterItemData.hasAccess,
        isDownloaded = isDownloaded,
        onAction = onAction,
        onSelect = onSelect
    )
}

/**
 * Runs in a ColumnScope so the secondary text can align itself within the column. The button reads
 * its enabled flag from submitEnabled.value, so writing that state elsewhere recomposes the
 * button.
 */
fun MediaChapterCardContent(
    selectionColors: TextSelectionColors,
    onSecondaryClick: () -> Unit,
    accentColor: Color,
    keyboardController: x2.j2_2,
    onSubmit: (String, String) -> Unit,
    titleInput: MutableState<String>,
    noteInput: MutableState<String>,
    inputError: MutableState<Boolean>,
    submitEnabled: MutableState<Boolean>,
    isSaving: Boolean
): @Composable ColumnScope.() -> Unit = {
    CompositionLocalProvider(LocalTextSelectionColors provides selectionColors) {
        // The selection colours wrap only the form fields, so the text and button below keep the
        // enclosing selection colours; this ColumnScope is handed on to the fields.
        ChapterFormFields(accentColor, titleInput, this, keyboardController, onSubmit, noteInput, inputError)
    }
    Text(
        text = stringResource(2132017548),
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(top = 8.dp)
            .align(x1.d_2.G)
            .clickable { onSecondaryClick() },
        color = accentColor,
        fontSize = 14.sp,
        fontWeight = l3.s_2.c
    )
    Button(
        onClick = { submitChapterForm(keyboardController, onSubmit, titleInput, noteInput) },
        modifier = Modifier
            .padding(16.dp)
            .height(52.dp)
            .fillMaxWidth(),
        enabled = submitEnabled.value,
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = accentColor,
            contentColor = e2.t_2.d,
            disabledContainerColor = AppTheme.colors.disabledContainer,
            disabledContentColor = AppTheme.colors.disabledContent
        ),
        contentPadding = PaddingValues(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 0.dp)
    ) {
        // The label varies with isSaving, but whether clicks go through depends only on
        // submitEnabled, not on isSaving.
        SubmitButtonLabel(isSaving)
    }
}
