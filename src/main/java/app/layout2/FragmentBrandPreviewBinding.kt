package app.layout2

/** BrandPreviewFragment's name for the binding of `image_preview_bottom_sheet`, which data binding gives it. */
typealias FragmentBrandPreviewBinding = bindings.ImagePreviewBottomSheetBinding
