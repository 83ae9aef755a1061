/*
 * Opens one stored article by id and title: showDetail packs both into the intent, and init reads
 * them back, sets the top bar title and loads the article's HTML, looked up through SQLdm, into
 * the web view.
 */
package com.zaltatro.baik.activty

import android.content.Context
import com.zaltatro.baik.R
import com.zaltatro.baik.base.BaseActivity
import com.zaltatro.baik.util.SQLdm
import kotlinx.android.synthetic.main.activity_baike_detail.*
import org.jetbrains.anko.startActivity

/**
 * Shows one stored article: its HTML content from the local database.
 */
class BaikeDetailActivity : BaseActivity() {
    override fun getContentViewId(): Int = R.layout.activity_baike_detail

    override fun init() {
        topbar.setTitle(intent.getStringExtra("title"))
        topbar.addLeftBackImageButton().setOnClickListener { finish() }

        // When the intent has no sysId extra, 0 is passed to SQLdm.queryBaike unchanged.
        val content = SQLdm.queryBaike(intent.getLongExtra("sysId", 0)).content
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null)
    }

    companion object {
        fun showDetail(context: Context, sysId: Long, title: String) {
            context.startActivity<BaikeDetailActivity>("sysId" to sysId, "title" to title)
        }
    }
}
