/*
 * Shows one of three bundled HTML pages in a WebView, picked by the "type" extra, under a matching
 * title. JavaScript is turned on so that, once a page has loaded, the page's own setCompany and
 * textModify functions can be called with the company name and app name strings.
 */
package com.zaltatro.baik.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zaltatro.baik.R;
import com.zaltatro.baik.base.BaseActivity;

public class PrivacyActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    /**
     * Values for the "type" extra: 0 is the privacy policy, 1 is the user agreement and 2 is the
     * purchase notes; any other value falls through to the user agreement.
     */
    public static final int VIPRULE = 2;
    public static final int ShowPolicy = 0;
    public static final int ShowUserAgreement = 1;

    /**
     * Passes type through the "type" extra, which init reads with a default of 0.
     */
    public static void showRule(Context context, int type) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.privacy_ui;
    }

    @Override
    protected void init() {
        // With no "type" extra this is 0, so the privacy policy is shown.
        int type = getIntent().getIntExtra("type", 0);
        //设置支持js
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished runs for every page that finishes loading in this WebView, so
                // both scripts run again after any later navigation.
                super.onPageFinished(view, url);
                //js方法写在页面里，所以要等页面加载完毕后再调用
                webView.evaluateJavascript("setCompany('" + getString(R.string.companyname) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
                //把页面中的文字替换为应用名
                webView.evaluateJavascript("textModify('" + getString(R.string.app_name) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
            }
        });
        // Only 0 and 2 are matched explicitly; every other value, including 1, lands in the else
        // branch.
        if (type == ShowPolicy) {
            topBar.setTitle("隐私政策");
            webView.loadUrl("file:///android_asset/privacy_policy.html");
        } else if (type == VIPRULE) {
            topBar.setTitle("购买须知");
            webView.loadUrl("file:///android_asset/vip.html");
        } else {
            topBar.setTitle("用户协议");
            webView.loadUrl("file:///android_asset/user_agreement.html");
        }
        // The back button only closes this screen; there is no in-page history handling.
        topBar.addLeftBackImageButton().setOnClickListener((View v) -> {
            finish();
        });
    }
}
