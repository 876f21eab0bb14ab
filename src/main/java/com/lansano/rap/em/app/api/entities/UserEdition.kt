/*
 * Pairs a user's extras list with an edition name that may be null.
 */
package com.lansano.rap.em.app.api.entities

data class UserEdition(val extras: List<String>, val edition: String?)
