/*
 * Opens the "url" extra in a ProgressWebView under a top bar titled from the "title" extra,
 * defaulting to "详情". A missing or empty URL closes the screen before anything is set up.
 */
package com.zaltatro.baik.activty;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zaltatro.baik.R;
import com.zaltatro.baik.base.BaseActivity;
import com.zaltatro.baik.view.ProgressWebView;

public class WebActivity extends BaseActivity  {

    @BindView(R.id.webView)
    ProgressWebView webView;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    @Override
    protected int getContentViewId() {
        return R.layout.web_ui;
    }


    /**
     * Sends no title, so the page is shown under the default "详情".
     */
    public static void showUrl(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void showUrl(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        // Returns right after finish so that no views are touched and nothing loads.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        // A null or empty title both get the default.
        if (title == null || title.isEmpty()) {
            title = "详情";
        }
        topBar.setTitle(title);
        // Adds a custom back icon, reusing QMUI's left-back item id, that only closes this screen.
        topBar.addLeftImageButton(R.mipmap.back_icon, R.id.qmui_topbar_item_left_back).setOnClickListener(v -> {
            finish();
        });
        webView.loadUrl(url);
    }

}
