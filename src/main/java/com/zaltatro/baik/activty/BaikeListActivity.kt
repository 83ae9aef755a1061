/*
 * Shows a one-column list of entries read from the local database for the title passed in the
 * intent. Tapping an entry stores its position and plays a video ad; when the ad closes,
 * adCloseCallBack opens the detail screen for the entry at that position. A dialog ad is loaded
 * once the list is filled. loadData fetches a web page on a worker thread, turns its entries into
 * BaikeEntity objects and hands them to the adapter on the main thread.
 */
package com.zaltatro.baik.activty

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.zaltatro.baik.R
import com.zaltatro.baik.ad.AdActivity
import com.zaltatro.baik.adapter.BaikeAdapter
import com.zaltatro.baik.decoration.GridSpaceItemDecoration
import com.zaltatro.baik.entity.BaikeEntity
import com.zaltatro.baik.util.SQLdm
import kotlinx.android.synthetic.main.activity_baike_list.*
import org.jetbrains.anko.startActivity
import org.jsoup.Jsoup
import kotlin.concurrent.thread

class BaikeListActivity : AdActivity() {
    private lateinit var adapter: BaikeAdapter
    /**
     * Carries the tapped position from the click listener to adCloseCallBack, because the detail
     * screen opens only after the ad has closed.
     */
    var clickPos = 0

    override fun getContentViewId(): Int = R.layout.activity_baike_list

    override fun init() {
        val title = intent.getStringExtra("title")

        topbar.setTitle(title)
        topbar.addLeftBackImageButton().setOnClickListener { finish() }

        adapter = BaikeAdapter()

        list.layoutManager = GridLayoutManager(activity, 1)
        list.addItemDecoration(GridSpaceItemDecoration(1, QMUIDisplayHelper.dp2px(activity, 12), QMUIDisplayHelper.dp2px(activity, 12)))
        // The detail page opens once the video ad is closed
        adapter.setOnItemClickListener { _, _, i ->
            clickPos = i
            showVideoAd()

        }

        list.adapter = adapter

        // The title extra is also the key for the database query, so it sets both the bar text and
        // the rows shown.
        adapter.setNewInstance(SQLdm.queryBaikeList(title))

        loadDialogAd()
    }

    override fun adCloseCallBack() {
        val item = adapter.getItem(clickPos)
        BaikeDetailActivity.showDetail(activity, item.sysId, item.title)
    }

    private fun loadData(href: String) {
        showLoading("")
        thread {
            // Jsoup's get does blocking network I/O, so it has to run inside the worker thread and
            // never on the main thread.
            val doc = Jsoup.connect(href).get()
            val select = doc.select("ul.loglist").select("li.con")

            val data = mutableListOf<BaikeEntity>()

            for (element in select) {
                val entity = BaikeEntity()
                entity.img = element.select("a.pic").select("img").attr("data-original")
                entity.href = element.select("a.pic").attr("href")
                entity.title = element.select("a.pic").select("img").attr("title")
                entity.desc = element.select("div.des").select("p.text").text()

                data.add(entity)
            }

            // list.post moves the adapter update and the closing of the loading dialog back to the
            // main thread, where view changes must happen.
            list.post {
                adapter.setNewInstance(data)
                hideLoading()
            }
        }
    }

    companion object {
        fun show(context: Context, href: String, title: String) {
            context.startActivity<BaikeListActivity>("href" to href, "title" to title)
        }
    }
}
