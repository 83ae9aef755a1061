package com.zaltatro.baik.ad;

import com.adservice.AdService;
import com.zaltatro.baik.base.BaseFragment;

/**
 * A fragment that shows ads: the dialog ad once its widgets are set up, and a video ad before
 * an action.
 */
public abstract class AdFragment extends BaseFragment {

    @Override
    protected void initKotlinWidget() {
        super.initKotlinWidget();
        AdService.loadDialogAd(getActivity(), this::fragmentAdDialogClose);
    }

    /**
     * Shows the video ad; fragmentAdClose runs once it is closed.
     */
    protected void showVideoAd() {
        AdService.showVideoAd(getActivity(), this::fragmentAdClose);
    }

    protected abstract void fragmentAdClose();

    protected abstract void fragmentAdDialogClose();
}
