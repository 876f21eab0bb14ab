package injection

/** MainActivity's name for its component, the one that [di.ViewModelFactory] is. */
typealias ActivityComponent = di.ViewModelFactory
