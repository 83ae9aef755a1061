/*
 * Launch screen that decides whether to show the privacy dialog before moving on to
 * LauncherActivity. When showPrivacy returns false, the screen moves on at once; when it returns
 * true, it waits for the dialog's buttons, where accepting opens LauncherActivity and declining
 * just closes this screen.
 */
package com.zaltatro.baik.activty;

import android.content.Intent;

import com.zaltatro.baik.R;
import com.zaltatro.baik.base.BaseActivity;
import com.zaltatro.baik.view.PrivacyDialog;

/**
 * 启动页
 */
public class StartActivity extends BaseActivity {
    @Override
    protected int getContentViewId() {
        return R.layout.activity_start;
    }

    @Override
    protected void init() {
        boolean isFirst = PrivacyDialog.showPrivacy(this, new PrivacyDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                // Finishing after starting the next screen keeps this one out of the back stack.
                startActivity(new Intent(activity, LauncherActivity.class));
                finish();
            }

            @Override
            public void onNegtiveClick() {
                finish();
            }
        });
        // Only a false return moves on here; when true, the listener above decides.
        if (!isFirst) {
            startActivity(new Intent(activity, LauncherActivity.class));
            finish();
        }
    }
}
