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

        // The text comes from the local database; a missing sysId extra is looked up as 0.
        content.text = SQLdm.queryWsmEntity(intent.getLongExtra("sysId", 0)).content
    }

    private fun loadData(url: String) {
        showLoading("")
        // The blocking Jsoup fetch runs off the UI thread, and the text is set through post.
        thread {
            val doc = Jsoup.connect(url).get()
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
    }
}
