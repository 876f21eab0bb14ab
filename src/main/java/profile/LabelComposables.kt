package profile

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.account.UppercaseLabel
import compose.lowered.callComposable

/** The account screen's labelled values (app.account's UppercaseLabel) as lowered code calls them. */
object LabelComposables {
    /** UppercaseLabel(modifier, labelRes, text): `default` bit 0 takes the empty modifier. */
    @JvmStatic fun uppercaseLabel(modifier: Modifier?, labelRes: Int, text: String, composer: Composer, changed: Int, default: Int) =
        callComposable(composer, 0) { UppercaseLabel(if (default and 1 == 0) modifier!! else Modifier, labelRes, text) }
}
