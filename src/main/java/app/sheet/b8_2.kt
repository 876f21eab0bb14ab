package app.sheet

/** material3's TypographyKt under its R8 name: `a` is LocalTypography (read with Composer.consume). */
object b8_2 {
    @JvmField val a = compose.lowered.Compiled.localTypography()
}
