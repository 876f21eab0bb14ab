/*
 * Shows a list of recent search terms under a header with a clear action, driven by a
 * SearchViewModel's state. TermsScreen collects the view model's state and passes it to
 * TermsContent. TermsContent reads the terms and system colors from that ViewState and draws
 * TermRow items separated by SectionDivider. Tapping a row sends its term up through
 * onTermClicked. Tapping the header action opens a ConfirmDialog whose confirm button calls the
 * view model's onRetry. Whether the dialog is showing is kept as local remembered state in
 * TermsContent, not in the ViewState.
 */
package app.terms

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.lansano.rap.em.app.R
import com.lansano.rap.em.app.api.entities.getThemeColor
import di.appContainer
import dialog.ConfirmDialog
import io.SearchViewModel
import io.ViewState
import modifiers.placeholder
import theme.EMAppTheme
import util.rememberHexColor

@Composable
fun TermsContent(
    modifier: Modifier,
    state: ViewState,
    onTermClicked: (String) -> Unit = { _ -> },
    onRetry: () -> Unit = {},
) {
    // systemColors may be null; the safe calls then pass null into rememberHexColor, so brandColor
    // is whatever that helper yields for null.
    val colors = state.systemColors
    val terms = state.recentTerms
    // The dark-theme flag is read on each recomposition, so the brand color follows system theme
    // changes.
    val brandColor = rememberHexColor(colors?.systemColorBrandPrimary?.getThemeColor(isSystemInDarkTheme()))
    // Controls the confirm dialog; remember keeps it across recompositions, but it resets if this
    // composable leaves composition.
    var showAll by remember { mutableStateOf(false) }

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start,
    ) {
        // With an empty list neither header nor rows are drawn, though the dialog below can still
        // appear if showAll is already true.
        if (terms.isNotEmpty()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 16.dp,
                        end = 16.dp,
                        top = 0.dp,
                        bottom = 8.dp,
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(R.string.em_terms_recent),
                    color = EMAppTheme.colors.textSecondary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 16.sp,
                )
                // Uppercased at runtime with the default locale, so the resource string itself
                // stays in normal case.
                Text(
                    text = stringResource(R.string.em_terms_clean_all).uppercase(),
                    color = brandColor,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 12.sp,
                    modifier = Modifier
                        .clickable { showAll = true },
                )
            }

            // Clipping before the placeholder modifier keeps its drawing inside the rounded
            // corners.
            Column(
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .placeholder(state.isLoading)
            ) {
                terms.forEachIndexed { index, term ->
                    TermRow(term = term, onClick = { onTermClicked(term) })
                    // Dividers go only between rows: for three terms they follow indexes 0 and 1,
                    // giving two dividers.
                    if (index != terms.lastIndex) {
                        SectionDivider()
                    }
                }
            }
        }
    }

    // Placed outside the Column, so the dialog does not depend on the empty-list check or the
    // column's layout.
    if (showAll) {
        ConfirmDialog(
            color = brandColor,
            title = stringResource(R.string.em_terms_clear_dialog_title),
            message = stringResource(R.string.em_terms_clear_dialog_message),
            confirmText = stringResource(R.string.em_terms_clear_dialog_confirm),
            dismissText = stringResource(R.string.em_terms_clear_dialog_dismiss),
            onConfirm = {
                onRetry()
                showAll = false
            },
            onDismiss = { showAll = false },
        )
    }
}

@Composable
fun TermsScreen(
    modifier: Modifier = Modifier,
    viewModel: SearchViewModel = appContainer().let { container ->
        viewModel { SearchViewModel(container) }
    },
    onTermClicked: (String) -> Unit,
) {
    val state by viewModel.state.collectAsState()
    TermsContent(
        modifier = modifier,
        state = state,
        onTermClicked = onTermClicked,
        onRetry = { viewModel.onRetry() }
    )
}

@Composable
fun TermRow(
    modifier: Modifier = Modifier,
    term: String,
    onClick: (String) -> Unit
) {
    // clickable comes before the padding modifiers, so the tap target covers the whole padded row,
    // not just the text.
    Row(
        modifier = modifier
            .clickable { onClick(term) }
            .background(EMAppTheme.colors.background)
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(vertical = 16.dp)
            .padding(start = 16.dp, end = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = term,
            modifier = Modifier.weight(1f),
            color = EMAppTheme.colors.textPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 18.sp,
        )
        Icon(
            painter = painterResource(R.drawable.ic_recent_term_delete_gray),
            contentDescription = null,
            modifier = Modifier.padding(start = 4.dp),
            tint = EMAppTheme.colors.icon,
        )
    }
}

@Composable
fun SectionDivider() {
    HorizontalDivider(
        thickness = 1.dp,
        color = EMAppTheme.colors.divider,
    )
}
