/*
 * Fills a stored template string by swapping triple-brace placeholders for platform, specialty,
 * summary, font and theme values. render folds a placeholder map over the template, and the
 * companion's CSS declares three Nunito faces loaded from app font resources.
 */
package com.lansano.rap.em.app.api.entities

import bk.x_2

data class WebViewTemplate(
    @get:x_2("template")
    @set:x_2("template")
    var template: String = ""
) {
    fun render(summary: String?, emptyText: String, isDarkMode: Boolean): String {
        val theme = if (isDarkMode) "dark" else "light"
        // Each key is replaced, case-sensitively, wherever it occurs in the previous step's
        // result; a null or empty summary becomes emptyText, so summary "" with emptyText "None"
        // inserts None.
        return mapOf(
            "{{{platform}}}" to "android",
            "{{{specialty}}}" to "em",
            "{{{summary}}}" to (summary?.takeIf { it.isNotEmpty() } ?: emptyText),
            "{{{fonts}}}" to webFontsCss,
            "{{{theme}}}" to theme
        ).entries.fold(template) { acc, (key, value) ->
            acc.replace(key, value, ignoreCase = false)
        }
    }

    object Fields {
        const val TEMPLATE = "template"
    }

    companion object {
        val webFontsCss: String = """
            @font-face {
                font-family: 'Nunito';
                font-style: normal;
                font-weight: 700;
                src: url("file:///android_res/font/nunito_bold.ttf");
            }
            @font-face {
                font-family: 'Nunito';
                font-style: italic;
                font-weight: 400;
                src: url("file:///android_res/font/nunito_italic.ttf");
            }
            @font-face {
                font-family: 'Nunito';
                font-style: normal;
                font-weight: 400;
                src: url("file:///android_res/font/nunito_regular.ttf");
            }
        """.trimIndent()
    }
}
