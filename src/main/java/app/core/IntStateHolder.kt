package app.core

import androidx.compose.runtime.MutableIntState

/** MutableIntState under an invented name, with its getter and setter as decompiled code calls them. */
typealias IntStateHolder = MutableIntState
fun MutableIntState.getIntValue(): Int = intValue
fun MutableIntState.setIntValue(value: Int) { intValue = value }
