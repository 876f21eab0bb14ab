/*
 * Wraps a list of CmeProvider entries under the cme_providers key, defaulting to an empty list.
 */
package com.lansano.rap.em.app.api.entities

import bk.x_2

data class CmeCreditProviders constructor(

        @get:x_2("cme_providers") @set:x_2("cme_providers")
        var cmeProviders:  List<CmeProvider>  = emptyList()
) {
    object Fields {
        const val CME_PROVIDERS = "cme_providers"
    }
}
