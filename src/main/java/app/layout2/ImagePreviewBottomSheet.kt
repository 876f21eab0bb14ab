package app.layout2

/** The player summary's image preview, under the name the player opens it by: the first commit's BrandPreviewFragment. */
typealias ImagePreviewBottomSheet = BrandPreviewFragment
