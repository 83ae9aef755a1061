/*
 * Loads a list of question titles from the web page named by the intent's href extra and shows
 * them in one column, reusing the encyclopedia list layout. Jsoup reads the page on a worker
 * thread, each matching entry becomes a BaikeEntity, and the adapter receives the list on the main
 * thread. A tap stores its position and shows a video ad. When the ad closes, adCloseCallBack
 * opens WsmDetailActivity with that item's full href and title.
 */
package com.zaltatro.baik.activty

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.zaltatro.baik.R
import com.zaltatro.baik.ad.AdActivity
import com.zaltatro.baik.adapter.WsmAdapter
import com.zaltatro.baik.decoration.GridSpaceItemDecoration
import com.zaltatro.baik.entity.BaikeEntity
import kotlinx.android.synthetic.main.activity_baike_list.*
import org.jetbrains.anko.startActivity
import org.jsoup.Jsoup
import kotlin.concurrent.thread

class WsmListActivity : AdActivity() {
    private lateinit var adapter: WsmAdapter
    /**
     * Holds the tapped position until adCloseCallBack runs after the ad.
     */
    var clickPos = 0

    override fun getContentViewId(): Int = R.layout.activity_baike_list

    override fun init() {

        topbar.setTitle(intent.getStringExtra("title"))
        topbar.addLeftBackImageButton().setOnClickListener { finish() }

        adapter = WsmAdapter()

        list.layoutManager = GridLayoutManager(activity, 1)
        list.addItemDecoration(GridSpaceItemDecoration(1, QMUIDisplayHelper.dp2px(activity, 12), QMUIDisplayHelper.dp2px(activity, 12)))
        // The detail page opens once the video ad is closed
        adapter.setOnItemClickListener { _, _, i ->
            clickPos = i

            showVideoAd()
        }

        list.adapter = adapter
        // If the href extra is missing, the !! throws and the screen fails to open.
        loadData(intent.getStringExtra("href")!!)

        loadDialogAd()
    }

    override fun adCloseCallBack() {
        val item = adapter.getItem(clickPos)
        WsmDetailActivity.show(activity, item.href, item.title)
    }

    private fun loadData(url: String) {
        showLoading("")
        thread {
            // Offline or timed out: the loading dialog closes and the screen stays empty.
            val doc = try { Jsoup.connect(url).get() } catch (e: Exception) {
                e.printStackTrace()
                list.post { hideLoading() }
                return@thread
            }
            // Each dd inside dl.txt_box under div.t_m becomes one row; if nothing matches, the
            // adapter gets an empty list.
            val select = doc.select("div.t_m").select("dl.txt_box").select("dd")

            val data = mutableListOf<BaikeEntity>()

            for (element in select) {
                val entity = BaikeEntity()
                entity.title = element.select("a").text()
                // The link attribute is prefixed with the site root so that WsmDetailActivity
                // receives a full URL it can pass to Jsoup.
                entity.href = "http://www.tom61.com" + element.select("a").attr("href")

                data.add(entity)
            }

            list.post {
                adapter.setNewInstance(data)
                hideLoading()
            }
        }
    }

    companion object {
        fun show(context: Context, href: String, title: String) {
            context.startActivity<WsmListActivity>("href" to href, "title" to title)
        }
    }
}
