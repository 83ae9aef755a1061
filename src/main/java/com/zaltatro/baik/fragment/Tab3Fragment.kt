/*
 * Shows two lists filled from four web listing pages: the first two parsed items go into a
 * one-column list and the rest into a two-column grid. Tapping an item in either list records its
 * position, clears the other list's position and shows a video ad. When the ad closes,
 * fragmentAdClose opens the recorded item in WebActivity, so a tap must come before the ad close
 * for anything to open. initKotlinWidget sets up both adapters and then calls loadData, which
 * parses on a worker thread and posts the adapter updates back to the main thread.
 */
package com.zaltatro.baik.fragment

import androidx.recyclerview.widget.GridLayoutManager
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.zaltatro.baik.R
import com.zaltatro.baik.activty.WebActivity
import com.zaltatro.baik.ad.AdFragment
import com.zaltatro.baik.adapter.BaikeAdapter
import com.zaltatro.baik.adapter.JiqiaoAdapter
import com.zaltatro.baik.decoration.GridSpaceItemDecoration
import com.zaltatro.baik.entity.BaikeEntity
import kotlinx.android.synthetic.main.fragment_tab3.*
import org.jsoup.Jsoup

class Tab3Fragment : AdFragment() {

    /**
     * Holds at most two items after loading; adapter2 receives all remaining items.
     */
    private lateinit var adapter1: BaikeAdapter
    private lateinit var adapter2: JiqiaoAdapter
    /**
     * Each holds the position of a pending tap, and -1 means no pending tap in that list.
     */
    var clickPos1 = 0
    var clickPos2 = 0

    override fun getLayoutId(): Int {
        return R.layout.fragment_tab3
    }

    /**
     * Both adapters are created and attached before loadData runs, because the callback posted by
     * loadData calls setNewInstance on both lateinit adapters.
     */
    override fun initKotlinWidget() {
        super.initKotlinWidget()
        topbar.setTitle("生活技巧")
        adapter1 = BaikeAdapter()
        list1.layoutManager = GridLayoutManager(requireActivity(), 1)
        list1.addItemDecoration(GridSpaceItemDecoration(
            1,
            QMUIDisplayHelper.dp2px(activity,  12),
            QMUIDisplayHelper.dp2px(activity,  12)
        ))
        list1.adapter = adapter1
        adapter1.setOnItemClickListener { _, _, position ->
            clickPos1 = position
            // Clearing the other list's position makes fragmentAdClose open the item from this list
            // only.
            clickPos2 = -1
            showVideoAd()
        }

        adapter2 = JiqiaoAdapter()
        // Two spans here, matching the span count given to the decoration below, so the spacing
        // lines up with the two columns.
        list2.layoutManager = GridLayoutManager(requireActivity(), 2)
        list2.addItemDecoration(GridSpaceItemDecoration(
            2,
            QMUIDisplayHelper.dp2px(activity,  12),
            QMUIDisplayHelper.dp2px(activity,  12)
        ))
        list2.adapter = adapter2
        // Mirrors the first list's listener with the roles swapped, so at most one of the two
        // positions is not -1 after any tap.
        adapter2.setOnItemClickListener { _, _, position ->
            clickPos2 = position
            clickPos1 = -1
            showVideoAd()
        }
        // Called once per widget setup; nothing else reloads the lists.
        loadData()
    }

    /**
     * Opens the detail screen for the pending tap, checking adapter1 first. Each is reset to -1
     * after use so a later ad close does not open it again.
     */
    override fun fragmentAdClose() {
        if (clickPos1 != -1) {
            // The position is resolved against the adapter's current data at ad-close time, not
            // the data that was showing when the tap happened.
            val item = adapter1.getItem(clickPos1)
            WebActivity.showUrl(requireContext(), item.href, item.title)
            clickPos1 = -1
        } else if (clickPos2 != -1) {
            val item = adapter2.getItem(clickPos2)
            WebActivity.showUrl(requireContext(), item.href, item.title)
            clickPos2 = -1
        }
    }

    override fun fragmentAdDialogClose() {
    }

    /**
     * Fetches four listing pages one after another on a worker thread. Results are published only
     * after all four are parsed, so any exception discards every page, prints the stack trace and
     * closes the loading dialog.
     */
    private fun loadData() {
        showLoading("")
        Thread(object : Runnable {
            override fun run() {
                try {
                    // Items accumulate across all four pages in fetch order, so the first list's
                    // two items come from the earliest page that has items with images.
                    var doc = Jsoup.connect("http://www.msxszl.cn/news/?list_3.html").get()
                    var entityList = mutableListOf<BaikeEntity>()
                    var dds = doc.select("dd.listBox2").select("ul").select("li")
                    for (dd in dds) {
                        var img = dd.select("div.img").select("img").attr("src")
                        // An item with no image source is dropped entirely and does not count
                        // toward the two items for the first list.
                        if (img.isEmpty())
                            continue
                        var entity = BaikeEntity()
                        // replace swaps every occurrence of "..", not just a leading one; for
                        // example, a src of ../upload/a.jpg becomes the site root followed by
                        // /upload/a.jpg.
                        entity.img = img.replace("..", "http://www.msxszl.cn")
                        entity.href = dd.select("div.b").select("h4").select("a").attr("href").replace("..", "http://www.msxszl.cn")
                        entity.title = dd.select("div.b").select("h4").text()
                        entity.desc = dd.select("div.note").text()
                        entityList.add(entity)
                    }
                    doc = Jsoup.connect("http://www.msxszl.cn/news/?list_3_2.html").get()
                    dds = doc.select("dd.listBox2").select("ul").select("li")
                    for (dd in dds) {
                        var img = dd.select("div.img").select("img").attr("src")
                        if (img.isEmpty())
                            continue
                        var entity = BaikeEntity()
                        entity.img = img.replace("..", "http://www.msxszl.cn")
                        entity.href = dd.select("div.b").select("h4").select("a").attr("href").replace("..", "http://www.msxszl.cn")
                        entity.title = dd.select("div.b").select("h4").text()
                        entity.desc = dd.select("div.note").text()
                        entityList.add(entity)
                    }
                    doc = Jsoup.connect("http://www.msxszl.cn/news/?list_3_3.html").get()
                    dds = doc.select("dd.listBox2").select("ul").select("li")
                    for (dd in dds) {
                        var img = dd.select("div.img").select("img").attr("src")
                        if (img.isEmpty())
                            continue
                        var entity = BaikeEntity()
                        entity.img = img.replace("..", "http://www.msxszl.cn")
                        entity.href = dd.select("div.b").select("h4").select("a").attr("href").replace("..", "http://www.msxszl.cn")
                        entity.title = dd.select("div.b").select("h4").text()
                        entity.desc = dd.select("div.note").text()
                        entityList.add(entity)
                    }
                    doc = Jsoup.connect("http://www.msxszl.cn/news/?list_3_4.html").get()
                    dds = doc.select("dd.listBox2").select("ul").select("li")
                    for (dd in dds) {
                        var img = dd.select("div.img").select("img").attr("src")
                        if (img.isEmpty())
                            continue
                        var entity = BaikeEntity()
                        entity.img = img.replace("..", "http://www.msxszl.cn")
                        entity.href = dd.select("div.b").select("h4").select("a").attr("href").replace("..", "http://www.msxszl.cn")
                        entity.title = dd.select("div.b").select("h4").text()
                        entity.desc = dd.select("div.note").text()
                        entityList.add(entity)
                    }
                    // The adapters must be updated on the main thread; topbar is used only as a
                    // view to post the work through.
                    topbar.post(object : Runnable {
                        override fun run() {
                            // The first two items (or fewer) fill the top list, the rest go to the grid
                            adapter1.setNewInstance(entityList.subList(0, minOf(2, entityList.size)))
                            adapter2.setNewInstance(entityList.subList(minOf(2, entityList.size), entityList.size))
                            hideLoading()
                        }
                    })
                } catch (e: Exception) {
                    e.printStackTrace()
                    // The lists keep their previous contents, which are empty on first load; only
                    // the loading dialog is closed, on the main thread.
                    topbar.post { hideLoading() }
                }
            }
        }).start()
    }
}
