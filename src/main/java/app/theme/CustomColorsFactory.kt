package app.theme

/**
 * The default factory of CustomColorsDefaults.customColorsLocal, kind 25 of app/database/ValueSupplier.kt (an R8
 * group that also holds androidx.sqlite internals and so stays out of the build): a CustomColors whose 48
 * slots are all Color.Unspecified, for content that no theme provides.
 */
class CustomColorsFactory : () -> Any? {
    override fun invoke(): Any? {
                val color = e2.t_2.h
                // All 48 arguments receive the same colour, e2.t_2.h.
                return fm.b_2(
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color
                )
    }
}
