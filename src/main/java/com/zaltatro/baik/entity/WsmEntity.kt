/*
 * A LitePal row for a topic or a question; each question points to its topic's sysId through
 * parentId.
 */
package com.zaltatro.baik.entity

import org.litepal.crud.LitePalSupport

class WsmEntity(
    var title: String = "",
    var href: String = "",
    var content: String = "",

    var sysId: Long = 0,
    var parentId: Long = 0
) : LitePalSupport() {
}
