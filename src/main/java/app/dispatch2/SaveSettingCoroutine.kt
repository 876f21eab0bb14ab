/*
 * Hands the given key to the setting store's save from a suspending function.
 */
package app.dispatch2

import app.sheet.SettingStore

internal suspend fun SaveSettingCoroutine(service: SettingStore, key: String) {
    service.save(key)
}
