/*
 * Lists the videos stored under a tag and plays the chosen one in a player above the list. init
 * reads the tag, sets up a one-column list and adapter, then getVideos asks the OssRequest
 * singleton for the files in the background. When the files arrive, they fill the adapter and the
 * first one plays. Tapping item 0 plays it at once; other items go through showVideoAd, and
 * playback of the stored clickPosition happens in adCloseCallBack. The player is released before
 * each new setup, and the shared player is released on destroy.
 */
package com.zaltatro.baik.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.xiao.nicevideoplayer.NiceUtil;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.zaltatro.baik.R;
import com.zaltatro.baik.ad.AdActivity;
import com.zaltatro.baik.adapter.CoursePlayListAdapter;
import com.zaltatro.baik.decoration.GridSpaceItemDecoration;
import com.zaltatro.baik.util.oss.OssFile;
import com.zaltatro.baik.util.oss.OssRequest;
import com.zaltatro.baik.util.oss.OssRequestCallBack;

import java.util.List;

/**
 * 当oss文件为视频是播放视频列表
 */
public class OssVideosActivity extends AdActivity {

    /**
     * Key passed to getFileList; it stays empty until init reads the "tag" extra.
     */
    private String tag = "";
    @BindView(R.id.video_player)
    NiceVideoPlayer videoPlayer;
    private QMUITipDialog loading;
    private CoursePlayListAdapter mAdapter;
    /**
     * The file initVideoPlayer plays; it is set to the first loaded item or to the tapped item
     * before each call.
     */
    private OssFile currOssFile;
    /**
     * Row of the last tap, kept because adCloseCallBack takes no arguments and must still know
     * which item to play.
     */
    private int clickPosition;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    /**
     * Starts this screen with the tag under the "tag" extra that init reads back.
     */
    public static void playVideo(Context context, String tag) {
        Intent intent = new Intent(context, OssVideosActivity.class);
        intent.putExtra("tag", tag);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_oss_videos;
    }

    @Override
    protected void init() {
        tag = getIntent().getStringExtra("tag");
        topBar.addLeftBackImageButton().setOnClickListener((v) -> {
            finish();
        });

        // A span count of 1 gives a single-column list; the decoration is given the same span
        // count of 1.
        list.setLayoutManager(new GridLayoutManager(this, 1));
        list.addItemDecoration(new GridSpaceItemDecoration(1, 10, 10));
        mAdapter = new CoursePlayListAdapter();
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Saved before branching, because on the ad path the item is played later, from
                // adCloseCallBack.
                clickPosition = position;
                // The first item skips the ad and goes straight to the same playback path the ad's
                // close callback uses.
                if (position == 0)
                    adCloseCallBack();
                else
                    showVideoAd();
            }
        });
        list.setAdapter(mAdapter);
        loading = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        getVideos();
    }

    @Override
    protected void adCloseCallBack() {
        super.adCloseCallBack();
        currOssFile = mAdapter.getItem(clickPosition);
        // The adapter's currPosition marks the playing row; the full refresh redraws both the old
        // and the new marked row.
        mAdapter.currPosition = clickPosition;
        mAdapter.notifyDataSetChanged();
        initVideoPlayer();
    }

    private void getVideos() {
        // Dismissed in the callback on the main thread; initVideoPlayer also calls hideLoading
        // after playback starts.
        loading.show();
        OssRequest.getInstance().getFileList(tag, new OssRequestCallBack() {
            @Override
            public void onCallBack(Object result) {
                // View and adapter changes are posted with runOnUiThread, so they run on the main
                // thread whatever thread delivers the result.
                OssVideosActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loading.dismiss();
                        // A null result or an empty list only closes the loading dialog: the list
                        // stays empty and nothing plays.
                        if (result != null && !((List<OssFile>) result).isEmpty()) {
                            // The result must be a List of OssFile; any other type fails this cast
                            // with a ClassCastException.
                            List<OssFile> files = (List<OssFile>) result;
                            mAdapter.addData(files);
                            // Auto-plays the first loaded file; mAdapter.currPosition is not
                            // touched on this path.
                            currOssFile = mAdapter.getItem(0);
                            initVideoPlayer();
                        }
                    }
                });
            }
        });
    }

    private void initVideoPlayer() {
        if (videoPlayer != null) {
            // The same player view is reused for every item, so the previous stream is released
            // before it is set up with the new URL.
            videoPlayer.release();
        }
        topBar.setTitle(currOssFile.getShowTitle());
        // The playable address is built from the file id, not from the title shown in the bar.
        String fileUrl = OssRequest.getInstance().getFileUrl(currOssFile.getFileId());
        videoPlayer.setPlayerType(NiceVideoPlayer.TYPE_NATIVE);
        videoPlayer.setUp(fileUrl, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(currOssFile.getShowTitle());
        videoPlayer.setController(controller);
        videoPlayer.start();
        NiceUtil.hideActionBar(mContext);
        hideLoading();
    }

    @Override
    protected void onDestroy() {
        // Releases whichever player the library's manager currently holds, so playback does not
        // outlive the screen.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onDestroy();
    }

    @Override
    protected void doOnBackPressed() {
        // In full screen, the first back press only leaves full screen; a second one reaches the
        // default back handling.
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            videoPlayer.exitFullScreen();
            return;
        }
        super.doOnBackPressed();
    }
}
