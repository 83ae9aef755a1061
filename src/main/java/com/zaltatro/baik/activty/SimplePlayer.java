/*
 * Plays one video URL, taken from the "url" extra, in a player that opens in full screen, under a
 * top bar titled from the "title" extra or the app name. Back first leaves full screen and then
 * closes the screen; the shared player is released on destroy.
 */
package com.zaltatro.baik.activty;

import android.content.Context;
import android.content.Intent;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.zaltatro.baik.R;
import com.zaltatro.baik.ad.AdActivity;

/**
 * 简单播放
 */
public class SimplePlayer extends AdActivity {


    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.video_player)
    NiceVideoPlayer videoPlayer;


    /**
     * Only "url" is put in the intent, so the top bar keeps the app's name unless the intent also
     * carries a "title".
     */
    public static void playVideo(Context context, String url) {
        Intent intent = new Intent(context, SimplePlayer.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_simple_play;
    }

    @Override
    protected void init() {
        // Replaced by the "title" extra, when the intent has one, as initVideoPlayer runs right after.
        topBar.setTitle(getString(R.string.app_name));
        topBar.addLeftBackImageButton().setOnClickListener((v) -> {
            finish();
        });
        initVideoPlayer();
    }

    private void initVideoPlayer() {
        // Null when the intent has no "title"; the bar then keeps the app name, and the controller
        // is given null.
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        if (title != null) topBar.setTitle(title);
        videoPlayer.setPlayerType(NiceVideoPlayer.TYPE_NATIVE);
        // The URL is used as given; no headers are passed.
        videoPlayer.setUp(url, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(title);
        videoPlayer.setController(controller);
        // Entering full screen before start means playback begins full screen, which is why
        // doOnBackPressed checks isFullScreen first.
        videoPlayer.enterFullScreen();
        videoPlayer.start();
    }

    @Override
    protected void onDestroy() {
        // Releases the player held by the library's manager before the activity goes away.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onDestroy();
    }

    @Override
    protected void doOnBackPressed() {
        // The first back press leaves full screen; only a back press outside full screen closes
        // the screen.
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            videoPlayer.exitFullScreen();
            return;
        }
        super.doOnBackPressed();
    }

}
