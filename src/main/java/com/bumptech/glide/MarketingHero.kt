package com.bumptech.glide

import app.marketing.ui.PromoBanners

/** The R8 hub e_2's app composables as the lowered screens call them (the hub itself stays out). */
object e_2 {
    /** The marketing hero: PromoBanner (app/marketing/ui/PromoBanners.kt), same parameters. */
    @JvmStatic fun a(
        modifier: x1.t_2?, bgColor: Long, imageUrl: String, featureTitle: String, featureTitleColor: Long, title: String,
        titleColor: Long, description: String, descriptionColor: Long, buttonTitle: String, buttonTextColor: Long,
        buttonBackgroundColor: Long, animate: Boolean, onTap: hr.a_2, composer: l1.q_2, changed: Int, changed1: Int,
        default: Int,
    ) = PromoBanners.PromoBanner(
        modifier, bgColor, imageUrl, featureTitle, featureTitleColor, title, titleColor, description, descriptionColor,
        buttonTitle, buttonTextColor, buttonBackgroundColor, animate, onTap, composer, changed, changed1, default,
    )
}
