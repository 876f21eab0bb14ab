/*
 * Groups six String values in one immutable data class; four are annotated with snake_case
 * strings.
 */
package com.lansano.rap.em.app.api.entities

import ll.b_2

data class V2(
    @b_2("app_config_path") val appConfigPath: String,
    @b_2("app_config_document_name") val appConfigDocumentName: String,
    val episodes: String,
    @b_2("episode_playlists") val episodePlaylists: String,
    val playbacks: String,
    val playlists: String
)
