/*
 * Base for the app's QMUI fragments: the view is inflated from getLayoutId and ButterKnife-bound
 * before init runs, and initKotlinWidget runs once per fragment instance after the view exists.
 * The loading and tip dialogs work like those in BaseActivity, with each tip closed by its own
 * delayed runnable, and onDestroy cancels whichever dialogs the fields still hold.
 */
package com.zaltatro.baik.base;

import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public abstract class BaseFragment extends QMUIFragment {
    private QMUITipDialog tipDialog;
    private QMUITipDialog loadingDialog;
    /**
     * Cleared after the first onViewCreated, so initKotlinWidget is not repeated when the view is
     * rebuilt for this same instance.
     */
    private boolean isFirst = true;

    @Override
    protected View onCreateView() {
        // Inflating with no parent means the layout root's own layout params are not applied here.
        View root = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null);
        ButterKnife.bind(this, root);
        // init runs on every view creation, after binding, so one-time setup belongs in
        // initKotlinWidget instead.
        init();
        return root;
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        if (isFirst) {
            initKotlinWidget();
            isFirst = false;
        }
    }


    protected abstract int getLayoutId();

    protected void init() {
    }

    protected void initKotlinWidget() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel also dismisses the dialog; nulling the fields drops the fragment's references to
        // it.
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }


    public void showLoading(String msg) {
        // A new dialog replaces loadingDialog on each call, so hideLoading dismisses only the
        // latest one.
        loadingDialog = new QMUITipDialog.Builder(getActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg)
                .create();
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    /**
     * Tips close after BaseActivity.TIP_DURATION.
     */
    public void showErrorTip(View view, String message) {


        tipDialog = new QMUITipDialog.Builder(getActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                .setTipWord(message)
                .create();
        tipDialog.show();
        // Captured so the delayed dismissal targets this dialog even if another tip replaces
        // tipDialog meanwhile.
        final QMUITipDialog shown = tipDialog;

        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissTip(shown);
            }
        }, BaseActivity.TIP_DURATION);
    }

    public void showSuccessTip(View view, String message) {
        tipDialog = new QMUITipDialog.Builder(getActivity())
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
        }, BaseActivity.TIP_DURATION);
    }

    public void showNormalTip(View view, String message) {
        tipDialog = new QMUITipDialog.Builder(getActivity())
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
        }, BaseActivity.TIP_DURATION);
    }

    /**
     * Closes the tip whose timer fired.
     */
    private void dismissTip(QMUITipDialog tip) {
        if (tip.isShowing()) {
            tip.dismiss();
        }
    }


}
