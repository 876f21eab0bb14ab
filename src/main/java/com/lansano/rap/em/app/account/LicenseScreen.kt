/*
 * Draws the licence screen in a Material 3 scaffold whose top bar carries a title and a back
 * arrow. Every string comes from the passed context's resources, so callers must give a context
 * that can resolve the app's strings.
 */
package com.lansano.rap.em.app.account

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.lansano.rap.em.app.R

/** The licence screen: a top bar whose back button calls [onNavigateUp], over the licence text. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LicenseScreen(context: Context, onNavigateUp: () -> Unit, modifier: Modifier = Modifier) {
    // The scaffold's inner padding goes on first so the text starts below the top bar. The scroll
    // comes next, then 16 dp inside the scrolled area, so long text scrolls under the bar.
    Scaffold(
        modifier = modifier,
        topBar = {
            TopAppBar(
                title = { Text(context.getString(R.string.license_title)) },
                navigationIcon = {
                    IconButton(onClick = onNavigateUp) {
                        // The content description gives the arrow a spoken label for accessibility
                        // services.
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, context.getString(R.string.license_navigate_up))
                    }
                },
            )
        },
    ) { padding ->
        Text(
            context.getString(R.string.license_text),
            Modifier.padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
        )
    }
}
