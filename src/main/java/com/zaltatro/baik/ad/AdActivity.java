package com.zaltatro.baik.ad;

import com.adservice.AdService;
import com.zaltatro.baik.base.BaseActivity;

/**
 * An activity that shows ads: a video ad before an action, and a dialog ad on opening.
 */
public abstract class AdActivity extends BaseActivity {

    /**
     * Shows the video ad; adCloseCallBack runs once it is closed.
     */
    protected void showVideoAd() {
        AdService.showVideoAd(this, this::adCloseCallBack);
    }

    protected void loadDialogAd() {
        AdService.loadDialogAd(this, null);
    }

    protected void adCloseCallBack() {
    }
}
