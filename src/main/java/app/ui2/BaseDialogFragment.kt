package app.ui2

/** The bottom-sheet dialog fragment that the image preview (app.layout2.BrandPreviewFragment) extends. */
typealias BaseDialogFragment = com.google.android.material.bottomsheet.BottomSheetDialogFragment
