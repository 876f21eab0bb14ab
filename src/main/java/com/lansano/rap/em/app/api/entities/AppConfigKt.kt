/*
 * Extension helpers on ProgramTypeConfigData that check its media type, put a default instance in
 * place of null, and parse its publication frequency.
 */
@file:JvmName("AppConfigKt")

package com.lansano.rap.em.app.api.entities

fun ProgramTypeConfigData.isAudio() = mediaType == ProgramTypeConfigData.MediaType.AUDIO
fun ProgramTypeConfigData.isVideo() = mediaType == ProgramTypeConfigData.MediaType.VIDEO
fun ProgramTypeConfigData?.orEmpty() = this ?: ProgramTypeConfigData()
fun ProgramTypeConfigData.publicationFrequency() = ProgramTypeConfigData.PublicationFrequency.fromType(publicationFrequency)
