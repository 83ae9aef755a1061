/*
 * A LitePal-saved article row: HomeFragment fills it from scraped list items, then updateBaike
 * adds content by sysId.
 */
package com.zaltatro.baik.entity

import org.litepal.crud.LitePalSupport

class BaikeEntity(

    var title: String = "",
    var href: String = "",
    var img: String = "",
    var desc: String = "",
    var content:String="",
    //生活百科，自然百科，健康百科，汽车百科，文化百科，母婴百科
    var tag: String = "",
    var sysId: Long = 0,
    var isWsm: Int = 0
) : LitePalSupport() {

}
