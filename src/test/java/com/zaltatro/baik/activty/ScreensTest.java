/*
 * Robolectric tests of the app's screens, each starting from a fresh install. Most tests start a
 * screen directly, or from the intent another screen fired, through Phone.start and Phone.next.
 * They then check titles, list rows, intent extras and the AdService ad counters before and after
 * a tap. Ad counts are compared with values read during the same test, because the counters are
 * static fields that earlier tests may already have raised.
 */
package com.zaltatro.baik.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.adservice.AdService;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zaltatro.baik.Phone;
import com.zaltatro.baik.R;
import com.zaltatro.baik.entity.BaikeEntity;
import com.zaltatro.baik.entity.MySection;
import com.zaltatro.baik.entity.WsmEntity;
import com.zaltatro.baik.fragment.HomeFragment;
import com.zaltatro.baik.fragment.Tab2Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** Main screen, home tab, category list, article, "why" tab, question, web page and player. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void setUp() {
        Phone.install();
    }

    /**
     * Returns the title text of the QMUITopBarLayout with the given id on the screen.
     */
    private static String title(android.app.Activity screen, int id) {
        return ((QMUITopBarLayout) screen.findViewById(id)).getTopBar().getTitle().toString();
    }

    @Test
    public void bottomBarSwitchesTheThreeTabs() {
        // The controller is kept so the activity can be recreated at the end.
        ActivityController<LauncherActivity> screen = Robolectric.buildActivity(LauncherActivity.class).setup();
        LauncherActivity main = screen.get();
        List<Fragment> tabs = main.getSupportFragmentManager().getFragments();
        // setup adds HomeFragment through showTab(0), so it is the only fragment and it is
        // visible.
        assertTrue(tabs.get(0) instanceof HomeFragment && tabs.get(0).isVisible());

        main.findViewById(R.id.tab2).performClick();
        Phone.idle();
        tabs = main.getSupportFragmentManager().getFragments();
        assertTrue(tabs.get(1) instanceof Tab2Fragment && tabs.get(1).isVisible());
        assertTrue(tabs.get(0).isHidden());

        main.findViewById(R.id.tab3).performClick();
        // Tab 3 is added here, and then tab 1 is shown again. All three fragments are then added,
        // with only the home tab visible.
        main.findViewById(R.id.tab1).performClick();
        Phone.idle();
        tabs = main.getSupportFragmentManager().getFragments();
        assertEquals(3, tabs.size());
        assertTrue(tabs.get(0).isVisible() && tabs.get(1).isHidden() && tabs.get(2).isHidden());

        // After recreation, init picks up the restored fragments by tag instead of adding new
        // ones, so the count stays at three.
        main = screen.recreate().get();
        assertEquals(3, main.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void eachTipClosesAfterItsOwnSecond() {
        LauncherActivity main = Phone.start(LauncherActivity.class, null);
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        View view = main.findViewById(R.id.container);
        // Tips shown from the activity and from a fragment each close about a second after they
        // appear. The two shown at 0 ms are gone at 1100 ms, while the latest one, shown at 500
        // ms, is still open then and gone by 1600 ms.
        main.showErrorTip(view, "一");
        Dialog first = ShadowDialog.getLatestDialog();
        home.showSuccessTip(view, "二");
        Dialog second = ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        main.showNormalTip(view, "三");
        home.showNormalTip(view, "四");
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertFalse(first.isShowing() || second.isShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void homeListsArticlesOpensCategoriesAndShowsAnArticleAfterTheAd() {
        // The count read before start is the baseline; opening the main screen must request
        // exactly one dialog ad.
        int dialogAds = AdService.dialogAds;
        LauncherActivity main = Phone.start(LauncherActivity.class, null);
        Phone.idle();
        assertEquals(dialogAds + 1, AdService.dialogAds);
        RecyclerView list = main.findViewById(R.id.list);
        List<BaikeEntity> articles = Phone.rows(list);
        // The twelve rows come from the database that SQLdm copies into the app folder.
        // Phone.install deleted that copy, so a fresh one is read.
        assertEquals(12, articles.size());

        int[] shortcuts = {R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6};
        for (int id : shortcuts) {
            TextView shortcut = main.findViewById(id);
            shortcut.performClick();
            // Each shortcut opens BaikeListActivity with its own label as the title. Phone.next
            // takes the intent off the queue, so each check sees only the intent from its own
            // shortcut.
            Intent open = Phone.next();
            assertEquals(BaikeListActivity.class.getName(), open.getComponent().getClassName());
            assertEquals(shortcut.getText().toString(), open.getStringExtra("title"));
        }

        int videoAds = AdService.videoAds;
        // The tap on the second article, at position 1, must go through the video ad, and the
        // detail intent is checked after that.
        Phone.tapRow(list, 1);
        assertEquals(videoAds + 1, AdService.videoAds);
        Intent detail = Phone.next();
        assertEquals(BaikeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1606200000002L, detail.getLongExtra("sysId", 0));
        assertEquals("毛巾为什么要常换", detail.getStringExtra("title"));
    }

    @Test
    public void categoryListShowsItsArticlesAndOpensOneAfterTheAd() {
        // The category screen is started from the intent that show fired from a plain caller
        // activity, just as another screen would start it.
        BaikeListActivity.Companion.show(Phone.caller(), "https://www.csbaike.com/jkcs/", "健康百科");
        int dialogAds = AdService.dialogAds;
        BaikeListActivity screen = Phone.start(BaikeListActivity.class, Phone.next());
        assertEquals("健康百科", title(screen, R.id.topbar));
        RecyclerView list = screen.findViewById(R.id.list);
        List<BaikeEntity> articles = Phone.rows(list);
        assertEquals(2, articles.size());
        assertEquals("每天喝多少水合适", articles.get(0).getTitle());
        assertEquals("午睡多久最好", articles.get(1).getTitle());
        Phone.idle();
        assertEquals(dialogAds + 1, AdService.dialogAds);

        // Row 1 is the second article. Its sysId goes to the detail screen, which uses it to look
        // up the HTML it loads.
        Phone.tapRow(list, 1);
        Intent open = Phone.next();
        assertEquals(1606200000006L, open.getLongExtra("sysId", 0));

        BaikeDetailActivity detail = Phone.start(BaikeDetailActivity.class, open);
        assertEquals("午睡多久最好", title(detail, R.id.topbar));
        WebView page = detail.findViewById(R.id.webView);
        // The web view must receive the stored HTML exactly as saved.
        assertEquals("<div class=\"logcon\"><h3>午睡多久最好</h3><p>午睡二十到三十分钟，醒来精神最好。</p></div>",
                shadowOf(page).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void whyTabListsQuestionsAndOpensOneWithTheAd() {
        LauncherActivity main = Phone.start(LauncherActivity.class, null);
        main.findViewById(R.id.tab2).performClick();
        Phone.idle();
        // Tab 2 is the second fragment added, because only the home tab existed before the click.
        RecyclerView list = main.getSupportFragmentManager().getFragments().get(1).requireView().findViewById(R.id.list);
        List<MySection> questions = Phone.rows(list);
        // The rows are MySection entries, and each one holds a WsmEntity with the question text.
        assertEquals(5, questions.size());
        assertEquals("为什么天空是蓝色的？", ((WsmEntity) questions.get(0).getObject()).getTitle());

        int videoAds = AdService.videoAds;
        // Position 2 opens the cat question, and its answer appears in the detail screen's content
        // view.
        Phone.tapRow(list, 2);
        assertEquals(videoAds + 1, AdService.videoAds);
        Intent open = Phone.next();
        assertEquals(WsmDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("为什么猫的眼睛晚上会发光？", open.getStringExtra("title"));

        WsmDetailActivity detail = Phone.start(WsmDetailActivity.class, open);
        assertEquals("为什么猫的眼睛晚上会发光？", title(detail, R.id.topbar));
        assertEquals("猫眼底有一层反光膜，把射入的光反射出来。",
                ((TextView) detail.findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void webPageLoadsTheUrlWithItsTitleAndClosesWithoutOne() {
        // Without a title the page shows 详情, and with one it shows the given title. An empty url
        // makes the page finish at once.
        WebActivity.showUrl(Phone.caller(), "http://example.org/a.html");
        WebActivity page = Phone.start(WebActivity.class, Phone.next());
        assertEquals("详情", title(page, R.id.topBar));
        assertEquals("http://example.org/a.html", shadowOf(page.webView).getLastLoadedUrl());

        WebActivity.showUrl(Phone.caller(), "http://example.org/b.html", "技巧");
        assertEquals("技巧", title(Phone.start(WebActivity.class, Phone.next()), R.id.topBar));

        WebActivity.showUrl(Phone.caller(), "");
        assertTrue(Phone.start(WebActivity.class, Phone.next()).isFinishing());
    }

    @Test
    public void playerPlaysFullScreenAndBackLeavesFullScreenFirst() {
        SimplePlayer.playVideo(Phone.caller(), "http://example.org/v.mp4");
        SimplePlayer player = Phone.start(SimplePlayer.class, Phone.next());
        assertEquals("http://example.org/v.mp4", player.videoPlayer.getUrl());
        // The player starts playing in full screen as soon as it opens.
        assertTrue(player.videoPlayer.isPlaying() && player.videoPlayer.isFullScreen());

        // The first back press only leaves full screen; the second one finishes the activity.
        player.onBackPressed();
        assertFalse(player.videoPlayer.isFullScreen());
        assertFalse(player.isFinishing());
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }
}
