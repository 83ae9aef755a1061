/*
 * Tests the screens that fetch web pages or a file listing, each against a local HTTP site. The
 * site is started before each test on the port named by the http.proxyPort property and stopped
 * after it. Each test waits on the main looper with Phone.await until rows or text arrive, then
 * checks the parsed rows, the intents a tap fires and the ad counters. The failure tests stop the
 * site first, then check that the loading dialog closes and nothing is shown.
 */
package com.zaltatro.baik.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.adservice.AdService;
import com.sun.net.httpserver.HttpServer;
import com.zaltatro.baik.Phone;
import com.zaltatro.baik.R;
import com.zaltatro.baik.adapter.CoursePlayListAdapter;
import com.zaltatro.baik.entity.BaikeEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Question list of a web page, life-tips tab and OSS video list, against the local stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {
    private HttpServer site;

    /**
     * Each test gets a fresh data folder and its own running site.
     */
    @Before
    public void setUp() throws Exception {
        Phone.install();
        site = Phone.startSite();
    }

    @After
    public void tearDown() {
        site.stop(0);
    }

    /**
     * Returns the titles of the BaikeEntity rows that a list's adapter holds, in adapter order.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (BaikeEntity row : Phone.<BaikeEntity>rows(list)) titles.add(row.getTitle());
        return titles;
    }

    @Test
    public void questionListShowsThePagesQuestionsAndOpensOneAfterTheAd() throws Exception {
        WsmListActivity.Companion.show(Phone.caller(), "http://www.tom61.com/shiwangeweishime/dongwu/", "动物");
        WsmListActivity screen = Phone.start(WsmListActivity.class, Phone.next());
        RecyclerView list = screen.findViewById(R.id.list);
        // The list is filled from another thread, so the test runs the main looper until rows
        // appear.
        Phone.await(() -> list.getAdapter().getItemCount() > 0);
        List<BaikeEntity> questions = Phone.rows(list);
        assertEquals(3, questions.size());
        assertEquals("为什么骆驼能在沙漠里生活？", questions.get(1).getTitle());
        assertEquals("http://www.tom61.com/shiwangeweishime/dongwu/102.html", questions.get(1).getHref());

        int videoAds = AdService.videoAds;
        Phone.tapRow(list, 1);
        assertEquals(videoAds + 1, AdService.videoAds);
        Intent open = Phone.next();
        assertEquals(WsmDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("为什么骆驼能在沙漠里生活？", open.getStringExtra("title"));

        // The answer is fetched from the question's page after the screen starts, so the test
        // waits for the text view to fill.
        TextView content = Phone.start(WsmDetailActivity.class, open).findViewById(R.id.content);
        Phone.await(() -> content.getText().length() > 0);
        assertEquals("骆驼的驼峰里储存着脂肪，能很久不喝水也不吃东西。", content.getText().toString());
    }

    @Test
    public void questionPagesStopLoadingWhenTheSiteIsDown() throws Exception {
        // With the site stopped, both screens must still close their loading dialog and stay
        // empty.
        site.stop(0);
        WsmListActivity.Companion.show(Phone.caller(), "http://www.tom61.com/shiwangeweishime/dongwu/", "动物");
        RecyclerView list = Phone.start(WsmListActivity.class, Phone.next()).findViewById(R.id.list);
        // The closed dialog marks that the failed request has been handled.
        Phone.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, list.getAdapter().getItemCount());

        WsmDetailActivity.Companion.show(Phone.caller(), "http://www.tom61.com/shiwangeweishime/dongwu/101.html", "问题");
        TextView content = Phone.start(WsmDetailActivity.class, Phone.next()).findViewById(R.id.content);
        Phone.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", content.getText().toString());
    }

    /**
     * Tab 3 is added second, after the home tab, so it is fragment 1. list1 holds the top tips and
     * list2 holds the grid.
     */
    private RecyclerView[] openTipsTab() {
        LauncherActivity main = Phone.start(LauncherActivity.class, null);
        main.findViewById(R.id.tab3).performClick();
        View tab = main.getSupportFragmentManager().getFragments().get(1).requireView();
        return new RecyclerView[]{tab.findViewById(R.id.list1), tab.findViewById(R.id.list2)};
    }

    @Test
    public void tipsTabPutsTwoOnTopAndTheRestInTheGridAndOpensOneAfterTheAd() throws Exception {
        RecyclerView[] lists = openTipsTab();
        Phone.await(() -> lists[0].getAdapter().getItemCount() > 0);
        // The first two tips go to the top list and the other six go to the grid, in page order.
        assertEquals(Arrays.asList("旧牙刷的五种妙用", "怎样快速剥鸡蛋壳"), titles(lists[0]));
        assertEquals(Arrays.asList("衣服上的油渍怎么洗", "保鲜膜的小技巧", "去除水垢的办法", "香蕉怎样保存更久",
                "菜板发霉怎么办", "鞋子有异味怎么办"), titles(lists[1]));
        BaikeEntity first = Phone.<BaikeEntity>rows(lists[0]).get(0);
        assertEquals("http://www.msxszl.cn/news/301.html", first.getHref());
        assertEquals("http://www.msxszl.cn/uploads/301.jpg", first.getImg());

        int videoAds = AdService.videoAds;
        // Grid position 3 is the fourth grid tip; after the video ad, its url and title are passed
        // to WebActivity.
        Phone.tapRow(lists[1], 3);
        assertEquals(videoAds + 1, AdService.videoAds);
        Intent open = Phone.next();
        assertEquals(WebActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("http://www.msxszl.cn/news/306.html", open.getStringExtra("url"));
        assertEquals("香蕉怎样保存更久", open.getStringExtra("title"));
        // A tap in the top list opens its tip's url the same way.
        Phone.tapRow(lists[0], 0);
        assertEquals("http://www.msxszl.cn/news/301.html", Phone.next().getStringExtra("url"));
    }

    @Test
    public void tipsTabStaysEmptyAndStopsLoadingWhenTheSiteIsDown() throws Exception {
        site.stop(0);
        RecyclerView[] lists = openTipsTab();
        // Both lists stay empty when the site is down, and the closed dialog marks the end of
        // loading.
        Phone.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, lists[0].getAdapter().getItemCount());
        assertEquals(0, lists[1].getAdapter().getItemCount());
    }

    @Test
    public void tipsTabPutsASingleTipOnTop() throws Exception {
        site.stop(0);
        // The shared site is replaced by one on the same port. A request with the query
        // list_3.html gets a page holding one tip, and every other request gets an empty body.
        site = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(System.getProperty("http.proxyPort"))), 0);
        site.createContext("/", exchange -> {
            byte[] page = ("list_3.html".equals(exchange.getRequestURI().getQuery())
                    ? "<dd class=\"listBox2\"><ul><li><div class=\"img\"><img src=\"../uploads/1.jpg\"></div>"
                    + "<div class=\"b\"><h4><a href=\"../news/1.html\">唯一的技巧</a></h4></div></li></ul></dd>"
                    : "").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            // The content length is the byte count of the UTF-8 body, not its character count,
            // because the title is Chinese.
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        site.start();
        RecyclerView[] lists = openTipsTab();
        Phone.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // A single tip goes to the top list and leaves the grid empty.
        assertEquals(Arrays.asList("唯一的技巧"), titles(lists[0]));
        assertEquals(0, lists[1].getAdapter().getItemCount());
    }

    @Test
    public void videoListPlaysTheFirstFileThenAnotherAfterTheAd() throws Exception {
        int videoAds = AdService.videoAds;
        // The screen lists the files under the videos/ prefix and plays the first one at once.
        OssVideosActivity.playVideo(Phone.caller(), "videos/");
        OssVideosActivity screen = Phone.start(OssVideosActivity.class, Phone.next());
        Phone.await(() -> screen.list.getAdapter().getItemCount() > 0);
        CoursePlayListAdapter adapter = (CoursePlayListAdapter) screen.list.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) names.add(adapter.getItem(i).getFileId());
        // Rows keep the full object keys from the listing, in order, and the title shows the first
        // file's name without folder or extension.
        assertEquals(Arrays.asList("videos/1.认识动物.mp4", "videos/2.认识颜色.mp4", "videos/3.学数数.mp4"), names);
        assertEquals("1.认识动物", screen.topBar.getTopBar().getTitle().toString());
        assertTrue(screen.videoPlayer.isPlaying());
        // The player url is the bucket host followed by the object key.
        assertTrue(screen.videoPlayer.getUrl().startsWith("http://your-bucket-name.oss-cn-shanghai.aliyuncs.com/videos/1."));
        // Playing the first file opens no video ad; only a tap does.
        assertEquals(videoAds, AdService.videoAds);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Tapping row 2 shows the video ad, then plays the third file and retitles the screen.
        Phone.tapRow(screen.list, 2);
        assertEquals(videoAds + 1, AdService.videoAds);
        assertEquals("3.学数数", screen.topBar.getTopBar().getTitle().toString());
        assertTrue(screen.videoPlayer.getUrl().contains("videos/3."));
        Phone.layout(screen.list);
        View playing = screen.list.findViewHolderForAdapterPosition(2).itemView;
        // The playing row gets the background color 0xDDDDDDDD, and the other rows get color 0.
        assertEquals(0xDDDDDDDD, ((ColorDrawable) playing.findViewById(R.id.layout).getBackground()).getColor());
        View other = screen.list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(0, ((ColorDrawable) other.findViewById(R.id.layout).getBackground()).getColor());
    }

    @Test
    public void emptyOrFailedListingOnlyClosesTheLoadingDialog() throws Exception {
        // An empty prefix and a stopped site both end with the dialog closed, no rows and no
        // playback.
        OssVideosActivity.playVideo(Phone.caller(), "none/");
        OssVideosActivity empty = Phone.start(OssVideosActivity.class, Phone.next());
        Phone.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, empty.list.getAdapter().getItemCount());
        assertFalse(empty.videoPlayer.isPlaying());

        site.stop(0);
        OssVideosActivity.playVideo(Phone.caller(), "videos/");
        OssVideosActivity screen = Phone.start(OssVideosActivity.class, Phone.next());
        // The loading dialog is up before the failed listing returns.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Phone.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, screen.list.getAdapter().getItemCount());
        assertFalse(screen.videoPlayer.isPlaying());
        // With no file chosen, the player never gets a url.
        assertNull(screen.videoPlayer.getUrl());
    }
}
