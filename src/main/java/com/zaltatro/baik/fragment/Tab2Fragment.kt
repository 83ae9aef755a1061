/*
 * Shows a one-column list of entries read from the local database through SQLdm.queryWsmList, each
 * wrapped as a non-header MySection. mData is the same list instance the adapter displays, so
 * appending to it and then calling notifyDataSetChanged is how the list is filled. Tapping a
 * header opens WsmListActivity with the entry's href and title. Tapping a row opens
 * WsmDetailActivity with its sysId and title and then requests a video ad. Because navigation
 * happens at tap time, neither ad-close callback has anything to finish.
 */
package com.zaltatro.baik.fragment

import androidx.recyclerview.widget.GridLayoutManager
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.zaltatro.baik.R
import com.zaltatro.baik.activty.WsmDetailActivity
import com.zaltatro.baik.activty.WsmListActivity
import com.zaltatro.baik.ad.AdFragment
import com.zaltatro.baik.adapter.SectionQuickAdapter
import com.zaltatro.baik.decoration.GridSpaceItemDecoration
import com.zaltatro.baik.entity.BaikeEntity
import com.zaltatro.baik.entity.MySection
import com.zaltatro.baik.entity.WsmEntity
import com.zaltatro.baik.util.SQLdm
import kotlinx.android.synthetic.main.fragment_tab2.*
import org.jsoup.Jsoup

class Tab2Fragment : AdFragment() {

    /**
     * Passed by reference to SectionQuickAdapter, so any change here must be followed by an
     * adapter notify call on the main thread for the list to show it.
     */
    private var mData: MutableList<MySection> = ArrayList()
    private lateinit var adapter: SectionQuickAdapter

    override fun getLayoutId(): Int {
        return R.layout.fragment_tab2
    }

    override fun initKotlinWidget() {
        super.initKotlinWidget()
        topbar.setTitle("十万个为什么")
        // A grid with one span acts as a single column; the decoration below is given the same
        // span count so its spacing matches.
        list.layoutManager = GridLayoutManager(requireActivity(), 1)
        list.addItemDecoration(GridSpaceItemDecoration(
            1,
            QMUIDisplayHelper.dp2px(activity,  12),
            QMUIDisplayHelper.dp2px(activity,  12)
        ))
        // Rows use item_tab2_content and header sections use def_section_head, both backed by
        // mData.
        adapter = SectionQuickAdapter(R.layout.item_tab2_content, R.layout.def_section_head, mData)
        adapter.setOnItemClickListener { _, _, position ->
            val item = mData[position]
            // The cast runs before the header check, so every section in mData, header or not,
            // must carry a WsmEntity or the tap throws ClassCastException.
            val entity = item.`object` as WsmEntity
            if (item.isHeader) {
                WsmListActivity.show(requireContext(), entity.href, entity.title)
            } else {
                WsmDetailActivity.show(requireContext(), entity.sysId, entity.title)
                // The ad is requested after the detail screen is started, so closing the ad does
                // not need to trigger anything here.
                showVideoAd()
            }
        }
        list.adapter = adapter
        // Insert data
        val data = SQLdm.queryWsmList()
        // Every database row becomes a non-header section; if the query returns nothing, mData
        // stays empty and the list shows no items.
        for (item in data)
            mData.add(MySection(false, item))
        // A single full refresh after the loop, rather than one per insert, since the adapter saw
        // the list while it was still empty.
        adapter.notifyDataSetChanged()
    }

    override fun fragmentAdClose() {
    }

    override fun fragmentAdDialogClose() {
    }

    private fun loadData() {
        showLoading("")
        Thread(object : Runnable {
            override fun run() {
                    var doc = Jsoup.connect("http://www.tom61.com/shiwangeweishime/").get()
                    var dds = doc.select("div.t_small_l").select("div.t_l")
                    for (dd in dds) {
                        var entity = BaikeEntity()
                        var title = dd.select("ul.t_ul_d").select("a").text()
                        if (title == "有趣的植物")
                            continue
                        entity.title = title
                        entity.href = "http:" + dd.select("ul.t_ul_d").select("a").attr("href")
                        mData.add(MySection(true, entity))
                        var inDds = dd.select("div.t_auto").select("li.t_li")
                        for (dd2 in inDds) {
                            var entity2 = BaikeEntity()
                            entity2.title = dd2.select("a").text()
                            entity2.href = "http://www.tom61.com" + dd2.select("a").attr("href")
                            mData.add(MySection(false, entity2))
                        }
                    }

                    dds = doc.select("div.t_small_r").select("div.t_l")
                    for (dd in dds) {
                        var entity = BaikeEntity()
                        var title = dd.select("ul.t_ul_d").select("a").text()
                        entity.title = title
                        entity.href = "http:" + dd.select("ul.t_ul_d").select("a").attr("href")
                        mData.add(MySection(true, entity))
                        var inDds = dd.select("div.t_auto").select("li.t_li")
                        for (dd2 in inDds) {
                            var entity2 = BaikeEntity()
                            entity2.title = dd2.select("a").text()
                            entity2.href = "http://www.tom61.com" + dd2.select("a").attr("href")
                            mData.add(MySection(false, entity2))
                        }
                    }
                list.post(object : Runnable {
                    override fun run() {
                        adapter.notifyDataSetChanged()
                        hideLoading()
                    }
                })
            }
        }).start()
    }
}
