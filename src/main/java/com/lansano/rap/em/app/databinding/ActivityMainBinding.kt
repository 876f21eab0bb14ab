package com.lansano.rap.em.app.databinding

/** The activity's name for the binding of `activity_main`. */
typealias ActivityMainBinding = bindings.ActivityMainBinding
