package com.zaltatro.baik.activty

import android.content.Context
import com.zaltatro.baik.R
import com.zaltatro.baik.base.BaseActivity
import com.zaltatro.baik.util.SQLdm
import kotlinx.android.synthetic.main.activity_wsm_detail.*
import org.jetbrains.anko.startActivity
import org.jsoup.Jsoup
import kotlin.concurrent.thread

class WsmDetailActivity : BaseActivity() {
    override fun getContentViewId(): Int = R.layout.activity_wsm_detail

    override fun init() {
        topbar.setTitle(intent.getStringExtra("title"))
        topbar.addLeftBackImageButton().setOnClickListener { finish() }

        // A question from a web page's list brings its page's href and its text is read from that
        // page; otherwise it comes from the local database, where a missing sysId is looked up as 0.
        val href = intent.getStringExtra("href")
        if (href != null) loadData(href)
        else content.text = SQLdm.queryWsmEntity(intent.getLongExtra("sysId", 0)).content
    }

    private fun loadData(url: String) {
        showLoading("")
        // The blocking Jsoup fetch runs off the UI thread, and the text is set through post.
        thread {
            // Offline or timed out: the loading dialog closes and the screen stays empty.
            val doc = try { Jsoup.connect(url).get() } catch (e: Exception) {
                e.printStackTrace()
                content.post { hideLoading() }
                return@thread
            }
            val contentStr = doc.select("div.t_news_txt").text()

            content.post {
                content.text = contentStr
                hideLoading()
            }
        }
    }

    companion object {
        fun show(context: Context, sysId: Long, title: String) {
            context.startActivity<WsmDetailActivity>("sysId" to sysId, "title" to title)
        }

        fun show(context: Context, href: String, title: String) {
            context.startActivity<WsmDetailActivity>("href" to href, "title" to title)
        }
    }
}
