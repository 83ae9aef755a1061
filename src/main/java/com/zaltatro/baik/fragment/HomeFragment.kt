/*
 * Runs the home screen, which shows saved encyclopedia entries from SQLdm in a single-column list.
 * Six category buttons open a list screen, each with a fixed category URL and tag. Tapping an
 * entry stores its position in clickPos and starts a video ad; when the ad closes, fragmentAdClose
 * reads clickPos back and opens the detail screen, so this order of calls matters. loadAllData
 * scrapes the category pages with Jsoup on a worker thread, saves each entry, and calls
 * updateBaike to fetch and store its HTML body. It also scrapes a topic index into WsmEntity
 * topics and saves their questions, each with its answer text.
 */
package com.zaltatro.baik.fragment

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.zaltatro.baik.R
import com.zaltatro.baik.activty.BaikeDetailActivity
import com.zaltatro.baik.activty.BaikeListActivity
import com.zaltatro.baik.ad.AdFragment
import com.zaltatro.baik.adapter.BaikeAdapter
import com.zaltatro.baik.decoration.GridSpaceItemDecoration
import com.zaltatro.baik.entity.BaikeEntity
import com.zaltatro.baik.entity.WsmEntity
import com.zaltatro.baik.util.SQLdm
import kotlinx.android.synthetic.main.fragment_home_ui.*
import org.jsoup.Jsoup

class HomeFragment : AdFragment() {
    /**
     * Created in initKotlinWidget; fragmentAdClose reads it, so it must be set before any ad
     * callback.
     */
    private lateinit var adapter: BaikeAdapter
    override fun getLayoutId(): Int {
        return R.layout.fragment_home_ui

    }

    override fun initKotlinWidget() {
        super.initKotlinWidget()
        topbar.setTitle("百科知识")
        adapter  = BaikeAdapter()
        // A span count of 1 gives one column; the decoration uses the same span and 12dp spacing
        // both ways.
        list.layoutManager = GridLayoutManager(requireActivity(), 1)
        list.addItemDecoration(
            GridSpaceItemDecoration(
                1,
                QMUIDisplayHelper.dp2px(activity, 12),
                QMUIDisplayHelper.dp2px(activity, 12)
            )
        )
        adapter.setOnItemClickListener(object : OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // The ad callback has no item argument, so the position is kept here for
                // fragmentAdClose to read.
                clickPos = position
                showVideoAd()
            }

        })
        list.adapter = adapter
        tv1.setOnClickListener(this::onViewClick)
        tv2.setOnClickListener(this::onViewClick)
        tv3.setOnClickListener(this::onViewClick)
        tv4.setOnClickListener(this::onViewClick)
        tv5.setOnClickListener(this::onViewClick)
        tv6.setOnClickListener(this::onViewClick)
        // The rows load on the calling thread before the first display.
        adapter.setNewInstance(SQLdm.queryBaikeList())
    }
    override fun fragmentAdDialogClose() {
    }

    /**
     * Starts at 0. Only a tap sets it, and fragmentAdClose reads it.
     */
    var clickPos = 0


    /**
     * clickPos must still index the current adapter list, or getItem fails.
     */
    override fun fragmentAdClose() {
        val baikeEntity = adapter.getItem(clickPos)
        // sysId is the key that updateBaike also uses to write the entry's content.
        BaikeDetailActivity.showDetail(requireActivity(),baikeEntity.sysId,baikeEntity.title )
    }

    /**
     * 点击分类，打开对应的百科列表
     */
    private fun onViewClick(v: View) {
        // Views are compared by identity. Each tag string matches the values kept in
        // BaikeEntity.tag.
        if (v == tv1) {
            BaikeListActivity.show(requireContext(),"https://www.csbaike.com/shcs/","生活百科")
        } else if (v == tv2) {
            BaikeListActivity.show(requireContext(),"https://www.csbaike.com/zrbk/" ,"自然百科")
        } else if (v == tv3) {
            BaikeListActivity.show(requireContext(),"https://www.csbaike.com/jkcs/","健康百科")
        } else if (v == tv4) {
            BaikeListActivity.show(requireContext(),"https://www.csbaike.com/qczs/","汽车百科" )
        } else if (v == tv5) {
            BaikeListActivity.show(requireContext(),"https://www.csbaike.com/whcs/","文化百科" )
        } else if (v == tv6) {
            BaikeListActivity.show(requireContext(),"https://www.csbaike.com/myzs/", "母婴百科")
        }
    }


    private fun loadAllData() {
        // Shown here and hidden through list.post at the end, because view calls must run on the
        // main thread.
        showLoading("")
        Thread {
            val urlList = listOf(
                "https://www.csbaike.com/shcs/",
                "https://www.csbaike.com/zrbk/",
                "https://www.csbaike.com/jkcs/",
                "https://www.csbaike.com/qczs/",
                "https://www.csbaike.com/whcs/",

                "https://www.csbaike.com/myzs/"
            )

            // Lines up with urlList by position; index goes up once per page, so every item on
            // page n gets tagList[n].
            val tagList = listOf("生活百科", "自然百科", "健康百科", "汽车百科", "文化百科", "母婴百科")
            var index = 0
            urlList.forEach {
                // This blocking fetch is outside the try below, so an exception here ends the
                // thread before the loading view is hidden.
                val html = Jsoup.connect(it).get()
                html.select("ul.loglist")
                    .select("li.con").forEach { element ->
                        var entity = BaikeEntity()
                        entity.img = element
                            .select("a.pic")
                            .select("img")
                            .attr("data-original")
                        entity.href = element
                            .select("a.pic")
                            .attr("href")
                        entity.title = element
                            .select("a.pic")
                            .select("img")
                            .attr("title")
                        entity.desc = element.select("div.des")
                            .select("p.text").text()
                        entity.tag = tagList[index]
                        // The current millisecond is the key, so two items saved in the same
                        // millisecond share a sysId, and updateAll in updateBaike would then
                        // rewrite both.
                        entity.sysId = System.currentTimeMillis()
                        // Must come before updateBaike, whose updateAll only changes rows that
                        // already exist with this sysId.
                        entity.save()

                        // Fetches one article page for each item, one after another on this worker
                        // thread.
                        updateBaike(entity)
                    }

                index++
            }
            // The topic index is split into a left and a right column, and both are handled the
            // same way.
            val html = Jsoup.connect("http://www.tom61.com/shiwangeweishime").get()
            val entryLeftEntity = html.select("div.t_small_l")
                .select("div.t_l")
            val entryRightEntity = html.select("div.t_small_r")
                .select("div.t_l")
            val wsmList =  mutableListOf<WsmEntity>()
            entryLeftEntity.forEach {
                val entity = WsmEntity()
                val titleName = it.select("ul.t_ul_d")
                    .select("a").text()
                if (titleName == "有趣的植物"){
                    // Acts like continue: a topic with exactly this title is never saved or
                    // scraped.
                    return@forEach
                }
                entity.title = titleName
                // Prefixing "http:" turns a scheme-relative value such as //host/path into an
                // absolute URL.
                entity.href = "http:" + it.select("ul.t_ul_d")
                    .select("a").attr("href")
                // Later used as the parentId of every question scraped from this topic.
                entity.sysId = System.currentTimeMillis()
                entity.save()
                wsmList.add(entity)
            }
            entryRightEntity.forEach {
                val entity = WsmEntity()
                val titleName = it.select("ul.t_ul_d")
                    .select("a").text()
                if (titleName == "有趣的植物"){
                    return@forEach
                }
                entity.title = titleName
                entity.href = "http:" + it
                    .select("ul.t_ul_d")
                    .select("a").attr("href")
                entity.sysId = System.currentTimeMillis()
                entity.save()
                wsmList.add(entity)
            }
            // One try covers all topics, so the first failure stops the rest, but questions
            // already saved stay stored.
            try {
                wsmList.forEach { entity ->
                    Jsoup.connect(entity.href).get()
                        .select("div.t_m")
                        .select("dl.txt_box").select("dd").forEach {
                            val question = WsmEntity()
                            question.title = it.select("a").text()
                            var href: String = it.select("a").attr("href")
                            if (!href.startsWith("http")) {
                                // A relative path such as /x/y.html gets the site host added in
                                // front; values that already start with http are kept as they are.
                                href = "http://www.tom61.com$href"
                            }
                            question.href =href
                            question.parentId = entity.sysId
                            question.sysId = System.currentTimeMillis()
                            Log.i("HomeFragment","href = ${question.href}")

                            // Only the plain text is stored here, while BaikeEntity.content keeps
                            // HTML markup.
                            question.content =
                               Jsoup.connect(question.href).get().select("div.t_news_txt").text()

                            question.save()
                        }
                }
            }catch (e:java.lang.Exception){
                e.printStackTrace()
            }
            list.post {
                hideLoading()
            }
        }.start()
    }

    /**
     * 更新百科详情
     */
    internal fun updateBaike(data: BaikeEntity) {
        // Does network work on the calling thread, so callers must be off the main thread, as
        // loadAllData's worker is.
        val document = Jsoup.connect(data.href).get()
        // The attribute match is a contains match, so any id with contentleft in it counts.
        var res = document.select("div[id*=contentleft]")
            .select("div.logcon").toString()
        // This is a plain text replace, and the order matters: <img src="a.gif"
        // data-original="b.jpg"> first becomes src1="a.gif", then src="b.jpg", leaving one src
        // that points at the real image.
        res = res.replace("src", "src1")
        res = res.replace("data-original", "src")
        val doc = Jsoup.parse(res)
        doc.getElementsByTag("img").forEach {
            // Makes each image fit the width of its container and keep its aspect ratio.
            it.attr("width", "100%").attr("height", "auto")
        }
        data.content =doc.toString()
        // The condition matches the row saved earlier with the same sysId.
        data.updateAll("sysId=" + data.sysId)

    }

}
