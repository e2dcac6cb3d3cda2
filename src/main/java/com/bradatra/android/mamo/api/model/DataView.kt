/*
 * Mutable holder of optional id, title and description fields plus a required BlockConnection;
 * plain class, so identity equality.
 */
package com.bradatra.android.mamo.api.model

class DataView(
    var id: String? = null,
    var bradatraId: String? = null,
    var title: String? = null,
    var description: String? = null,
    var blocks: BlockConnection
)
