/*
 * Contract for a data source that exposes an optional custom-scheme video Uri, plus a nested
 * getter for identifiers.
 */
package com.lorvodex.redplayer.v2.datasource

import android.net.Uri

import com.lorvodex.utils.annotation.ExperimentKeep

interface IRenlaDexDataSource {

    val videoUriWithCustomScheme: Uri?

    interface DataSourceIdentifierGetter {
        val identifier: String?

        @get:ExperimentKeep
        val idWithState: String
    }
}
