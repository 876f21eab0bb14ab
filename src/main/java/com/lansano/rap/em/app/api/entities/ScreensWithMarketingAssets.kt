/*
 * Screens that show marketing assets, each carrying its lowercase string key.
 */
package com.lansano.rap.em.app.api.entities

enum class ScreensWithMarketingAssets(val key: String) {
    AUDIO("audio"), VIDEO("video"), PROFILE("profile"), LIBRARY("library")

}
