/*
 * Applies theme and review steps to MainActivity. accept paints the loader and bottom navigation
 * from a SystemTheme and stores the loader color. apply(Boolean, Boolean) is the first-run gate in
 * BaseActivity's combined stream, and apply(ReviewInfo) launches the in-app review flow as a
 * Single. applySplashTheme reads splash attributes, then switches to the post-splash theme.
 */
package app.ui5

import android.app.UiModeManager
import android.content.res.Resources
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import androidx.core.splashscreen.R
import com.lansano.rap.em.app.databinding.ActivityMainBinding
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import app.settings.PreferenceStore
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import rx.TaskSingleSource
import app.util4.sizeUnitIndex
import com.google.android.play.core.review.ReviewInfo
import com.lansano.rap.em.app.MainActivity
import com.lansano.rap.em.app.api.entities.SystemTheme
import com.lansano.rap.em.app.api.entities.getThemeColor

class MainActivityThemer(val activity: MainActivity) :
    BiFunction<Boolean, Boolean, Boolean>,
    Consumer<SystemTheme>,
    Function<ReviewInfo, SingleSource<Any>> {
    fun applySplashTheme() {
        val typedValue = TypedValue()
        val theme = this.activity.getTheme()
        theme.resolveAttribute(R.attr.windowSplashScreenBackground, typedValue, true)
        if (theme.resolveAttribute(R.attr.windowSplashScreenAnimatedIcon, typedValue, true)) {
            theme.getDrawable(typedValue.resourceId)
        }
        theme.resolveAttribute(R.attr.splashScreenIconSize, typedValue, true)
        this.applyPostSplashTheme(theme, typedValue)
    }

    override fun accept(o: SystemTheme) {
        val systemTheme = o as SystemTheme
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so a bad
        // color in the theme stops the rest of accept.
        val parseColor = Color.parseColor(systemTheme.systemColors.systemColorNavigationIconSelected)
        val systemColors = systemTheme.systemColors
        MainActivity.NO_FLAGS
        // nightMode 2 is UiModeManager.MODE_NIGHT_YES, the same test as BaseFragment.isDarkTheme;
        // both colors get that flag through getThemeColor.
        val navigationColor =
            Color.parseColor(
                systemColors.systemColorBrandPrimary.getThemeColor(
                    (this.activity.getSystemService("uimode") as UiModeManager).nightMode == 2
                )
            )
        val loaderBackgroundColor = systemTheme.systemColors.loaderBackgroundColor
        val colorForTheme =
            Color.parseColor(
                loaderBackgroundColor.getThemeColor(
                    (this.activity.getSystemService("uimode") as UiModeManager).nightMode == 2
                )
            )
        // The parsed brand color is kept in the top-level sizeUnitIndex.
        sizeUnitIndex = navigationColor
        val preferenceStore = this.activity.preferenceStore
        // The loader color is stored both on the property and under the loader_background_color
        // key; BaseActivity.onCreate reads the property to paint the loader at start.
        preferenceStore.loaderBackgroundColor = colorForTheme
        preferenceStore.putValue("loader_background_color", colorForTheme)
        ((this.activity.binding as ActivityMainBinding).loader.container as View).setBackgroundColor(colorForTheme)
        val navigationBarView = (this.activity.binding as ActivityMainBinding).bottomNavigation
        // Checked items use the selected icon color; unchecked items use -1, which as an ARGB int
        // is opaque white.
        val colorStateList =
            android.content.res.ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_checked),
                    intArrayOf(-android.R.attr.state_checked)
                ),
                intArrayOf(parseColor, -1)
            )
        navigationBarView.setItemIconTintList(colorStateList)
        navigationBarView.setItemTextColor(colorStateList)
    }

    override fun apply(obj: Boolean, obj2: Boolean): Boolean {
        val first = obj as Boolean
        val second = obj2 as Boolean
        // Example: both inputs true but has_completed_first_run missing yields false, since the
        // preference read defaults to false.
        return (first &&
                second &&
                this.activity.preferenceStore.preferences.getBoolean(
                    "has_completed_first_run",
                    false
                ))
    }

    fun applyPostSplashTheme(theme: Resources.Theme, typedValue: TypedValue) {
        if (theme.resolveAttribute(R.attr.postSplashScreenTheme, typedValue, true)) {
            val resourceId = typedValue.resourceId
            // A zero resource id means no theme reference was resolved, so the current theme is
            // kept.
            if (resourceId != 0) {
                this.activity.setTheme(resourceId)
            }
        }
    }

    override fun apply(obj: ReviewInfo): SingleSource<Any> {
        val reviewInfo = obj as ReviewInfo
        val reviewManager = this.activity.reviewManager
        val task = reviewManager.launchReviewFlow(
            this.activity,
            reviewInfo
        )
        // The review task is wrapped as a Single through TaskSingleSource and widened to Any to
        // fit SingleSource<Any>.
        return Single.create(TaskSingleSource(task)).map { it as Any }
    }
}
