/*
 * Renders one program type's entry as a row holding an optional icon from the theme's
 * episodesTabIcon and the config's shortTitle text. The text color is the theme's selected
 * foreground color when isSelected is true; otherwise it is a dimmed color chosen by i.a_2.T and
 * the publication frequency in configState. A selected entry also writes its foreground and bar
 * colors into the two shared mutable states, so code reading them follows the current selection.
 * The row node is opened after those writes and closed by the final composer.p(true).
 */
package app.episode.ui

import l1.*
import android.content.Context
import compose.lowered.AndroidCompositionLocals_androidKt
import com.lansano.rap.em.app.api.entities.AppUiTheme
import com.lansano.rap.em.app.api.entities.ProgramTypeConfigData
import com.lansano.rap.em.app.api.entities.publicationFrequency
import app.sheet.l7_2

class ProgramThemeContent(
    private val themes: Map<String, AppUiTheme>,
    private val programTypeConfig: ProgramTypeConfigData,
    private val isSelected: Boolean,
    private val configState: androidx.compose.runtime.MutableState<ProgramTypeConfigData?>,
    private val foregroundColorState: androidx.compose.runtime.MutableState<androidx.compose.ui.graphics.Color>,
    private val barColorState: androidx.compose.runtime.MutableState<androidx.compose.ui.graphics.Color>,
) : (l1.q_2, Int) -> Unit
{
    override fun invoke(composer: l1.q_2, changed: Int)
    {
        if ((changed and 3) == 2 && composer.z()) {
            composer.Q()
            return
        }
        // A missing theme falls back to a default AppUiTheme, while the icon lookup falls back to
        // an empty string, which suppresses the icon below.
        val theme = themes[programTypeConfig.programType] ?: AppUiTheme()
        val episodesTabIcon = themes[programTypeConfig.programType]?.episodesTabIcon ?: ""
        // Alpha 0.5 when i.a_2.T holds; otherwise 0.3 for OCCASIONAL publication frequency and 0.6
        // for anything else, including a null config.
        val otherTypesTabTextColor = if (i.a_2.T(composer)) {
            e2.t_2.b(0.5f, e2.t_2.d)
        } else
        {
            if (configState.value?.publicationFrequency() == ProgramTypeConfigData.PublicationFrequency.OCCASIONAL)
            {
                e2.t_2.b(0.3f, e2.t_2.b)
            } else
            {
                e2.t_2.b(0.6f, e2.t_2.d)
            }
        }
        val selectedForegroundColor = hg.f_2.l(theme.episodesSelectedTabForegroundColor, 0L, composer, 1)
        val selectedTabTextColor =
            if (isSelected) selectedForegroundColor else otherTypesTabTextColor
        composer.W(-548384448)
        // Both colors are written only when selected; an unselected entry leaves the shared states
        // as they were.
        if (isSelected) {
            foregroundColorState.value = e2.t_2(selectedForegroundColor)
            val selectedTabBarColor = hg.f_2.l(theme.episodesSelectedTabBarColor, 0L, composer, 1)
            barColorState.value = e2.t_2(selectedTabBarColor)
        }
        composer.p(false)

        // row node holding the optional icon and the title
        val rowMeasurePolicy = f0.i1_2.a(f0.i_2.g(8), x1.d_2.B, composer, 6)
        val keyHash = java.lang.Long.hashCode(composer.T)
        val localMap = composer.l()
        val baseModifier = x1.q_2.a
        val materializedModifier = x1.a_2.c(composer, baseModifier)
        val nodeFactory = w2.j_2.b
        composer.a0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.k0()
        }
        l1.b_2.s(w2.j_2.g, rowMeasurePolicy, composer)
        l1.b_2.s(w2.j_2.f, localMap, composer)
        val setKeyHash = w2.j_2.j
        if (composer.S || composer.K() != keyHash) {
            s.b0_2.u(keyHash, composer, keyHash, setKeyHash)
        }
        l1.b_2.s(w2.j_2.d, materializedModifier, composer)

        composer.W(-1123891898)
        if (episodesTabIcon.isNotEmpty()) {
            val requestBuilder = gb.h_2(composer.j(AndroidCompositionLocals_androidKt.b) as Context)
            requestBuilder.c = episodesTabIcon
            requestBuilder.f = ya.t_2()
            val request = requestBuilder.a()
            // The icon's tint is built from the same color as the title.
            val tint = e2.m_2(selectedTabTextColor, 5)
            xa.q_2.c(request, null, androidx.compose.foundation.layout.c_2.k(baseModifier, 20), u2.i_2.b, tint, composer, 1573296, 3768)
        }
        composer.p(false)
        l7_2.b(
            programTypeConfig.shortTitle, null, selectedTabTextColor, il.a0_2.s(14),
            null, l3.s_2.f, 0L, null, 0L, 0, false, 0, 0, null,
            composer,
            199680,
            0, 131026
        )
        composer.p(true)
    }

}
