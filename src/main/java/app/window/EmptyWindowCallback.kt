/*
 * Implements every Window.Callback method without doing anything, so it can be installed wherever
 * a callback is required and nothing should react. Boolean methods return false, meaning the event
 * or menu request is not handled. Factory-style methods return null, and the notification methods
 * do nothing.
 */
package app.window

import android.view.ActionMode
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.SearchEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent

/**
 * An empty window callback that implements [Window.Callback]
 */
class EmptyWindowCallback : Window.Callback {
    /**
     * Each dispatch method returning false tells the window that the event was not consumed, so
     * normal delivery continues.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        return false
    }

    override fun dispatchKeyShortcutEvent(event: KeyEvent?): Boolean {
        return false
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        return false
    }

    override fun dispatchTrackballEvent(event: MotionEvent?): Boolean {
        return false
    }

    override fun dispatchGenericMotionEvent(event: MotionEvent?): Boolean {
        return false
    }

    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent?): Boolean {
        return false
    }

    override fun onCreatePanelView(featureId: Int): View? {
        return null
    }

    /**
     * Returning false means no panel menu is created, so the panel is not shown.
     */
    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean {
        return false
    }

    /**
     * False from onPreparePanel keeps the panel from being displayed.
     */
    override fun onPreparePanel(featureId: Int, view: View?, menu: Menu): Boolean {
        return false
    }

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean {
        return false
    }

    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams?) {
        /* no-op */
    }

    override fun onContentChanged() {
        /* no-op */
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        /* no-op */
    }

    override fun onAttachedToWindow() {
        /* no-op */
    }

    override fun onDetachedFromWindow() {
        /* no-op */
    }

    override fun onPanelClosed(featureId: Int, menu: Menu) {
        /* no-op */
    }

    /**
     * False reports that no search was started.
     */
    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(searchEvent: SearchEvent?): Boolean {
        return false
    }

    /**
     * Returning null starts no action mode from this callback.
     */
    override fun onWindowStartingActionMode(callback: ActionMode.Callback?): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback?, type: Int): ActionMode? {
        return null
    }

    override fun onActionModeStarted(mode: ActionMode?) {
        /* no-op */
    }

    override fun onActionModeFinished(mode: ActionMode?) {
        /* no-op */
    }
}
