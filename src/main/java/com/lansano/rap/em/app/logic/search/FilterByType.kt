package com.lansano.rap.em.app.logic.search

/**
 * The two kinds of search filter, one filters list each: ordinal 0 the faculty, 1 the program type. An enum, so
 * the navigation bundle keeps it under "type" as a Serializable.
 */
enum class FilterByType {
    FACULTY,
    PROGRAM_TYPE,
}
