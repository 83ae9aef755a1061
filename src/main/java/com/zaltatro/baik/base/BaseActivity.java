/*
 * Base for the app's activities: onCreate installs the subclass layout, sets status bar flags,
 * binds ButterKnife views and then calls init, and the class supplies loading and tip dialogs.
 * Each tip call builds a fresh dialog, stores it in tipDialog and posts its own dismissal on the
 * given view after TIP_DURATION; a loading dialog stays until hideLoading. onDestroy unregisters
 * from the default EventBus and cancels whichever dialogs the fields still hold, and finish pairs
 * the entry slide with a back animation.
 */
package com.zaltatro.baik.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.zaltatro.baik.R;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends QMUIActivity {
    protected Context mContext;
    private QMUITipDialog tipDialog;
    private QMUITipDialog loadingDialog;
    protected Activity activity;
    /**
     * Milliseconds a tip stays on screen; BaseFragment uses it too.
     */
    public static final int TIP_DURATION = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        activity = this;

        // Slide animation for this activity's entrance; finish applies the reverse pair.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        setContentView(getContentViewId());

        // The light status bar flag only exists from API 23, so older devices keep the default
        // status bar handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //  透明状态栏, 深色状态栏文字
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        // Binding must follow setContentView, since the annotated views are looked up in the
        // layout just set, and must precede init so subclasses find their fields filled.
        ButterKnife.bind(this);

        init();
    }

    protected abstract int getContentViewId();

    protected abstract void init();


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    public void showLoading(String msg) {
        // Each call creates a new dialog and overwrites loadingDialog, so hideLoading reaches only
        // the latest one.
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg)
                .create();
        // Back presses and outside touches can't close it, so hideLoading is the only way out.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    public void showErrorTip(View view, String message) {
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                .setTipWord(message)
                .create();
        tipDialog.show();
        // Captured so the delayed runnable closes this dialog even if a later tip has replaced
        // tipDialog.
        final QMUITipDialog shown = tipDialog;

        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissTip(shown);
            }
        }, TIP_DURATION);
    }

    public void showSuccessTip(View view, String message) {
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                .setTipWord(message)
                .create();
        tipDialog.show();
        final QMUITipDialog shown = tipDialog;

        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissTip(shown);
            }
        }, TIP_DURATION);
    }

    public void showNormalTip(View view, String message) {
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                .setTipWord(message)
                .create();
        tipDialog.show();
        final QMUITipDialog shown = tipDialog;
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissTip(shown);
            }
        }, TIP_DURATION);
    }

    public void showNoIconTip(View view, String message) {
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_NOTHING)
                .setTipWord(message)
                .create();
        tipDialog.show();
        final QMUITipDialog shown = tipDialog;
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissTip(shown);
            }
        }, TIP_DURATION);
    }

    /**
     * Closes the tip whose timer fired, so a newer tip shown within the last second keeps its own
     * full second.
     */
    private void dismissTip(QMUITipDialog tip) {
        if (tip.isShowing()) {
            tip.dismiss();
        }
    }

}
