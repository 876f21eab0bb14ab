package databinding

/** LicenseFragment's name for the binding of `fragment_license`, which data binding gives it. */
typealias ContentViewBinding = bindings.ScreenNotifications
