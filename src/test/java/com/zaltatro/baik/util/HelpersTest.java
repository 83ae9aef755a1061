/*
 * Robolectric tests that fix the behaviour the app's helpers must keep: TToast, keyboard hiding,
 * the Glide corner-rounding transform, the RxHttp setup, the OSS video row and the SQLdm queries.
 * Each test runs after Phone.install() in setUp. Results are read through Robolectric's toast
 * shadow, real views laid out in the test, native-drawn bitmap pixels or the SQLite files
 * themselves. openDatabases reads SQLite's list of active databases by reflection, so a test can
 * compare open handles before and after its queries.
 */
package com.zaltatro.baik.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.zaltatro.baik.Phone;
import com.zaltatro.baik.R;
import com.zaltatro.baik.adapter.OssVideoAdapter;
import com.zaltatro.baik.util.oss.OssFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cahce.CacheMode;
import rxhttp.wrapper.cookie.CookieStore;

/** The helpers and the rules of SQLdm that the list and detail screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Before
    public void setUp() {
        Phone.install();
    }

    @Test
    public void toastShowsWithAContextAndOnlyLogsWithoutOne() {
        // After reset, TToast has no remembered context, so the first null-context call shows
        // nothing.
        TToast.reset();
        TToast.show(null, "nothing yet");
        assertEquals(0, ShadowToast.shownToastCount());

        TToast.show(RuntimeEnvironment.getApplication(), "saved");
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
        // A null context after a real call still shows a toast, so TToast keeps the last context
        // it was given; the count of 2 confirms the earlier null call showed none.
        TToast.show(null, "again");
        assertEquals("again", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void keyboardHidesOnlyForTouchesOutsideAnEditText() {
        EditText input = new EditText(RuntimeEnvironment.getApplication());
        // Gives the field real bounds of 0 to 200 by 0 to 50: the touch at y 25 lands inside and
        // keeps the keyboard, while y 80 lands below and hides it.
        input.layout(0, 0, 200, 50);
        assertFalse(KeyBoardUtils.isShouldHideInput(input, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 25, 0)));
        assertTrue(KeyBoardUtils.isShouldHideInput(input, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 80, 0)));
        // A view that is not an EditText never asks for hiding, even for a touch outside its
        // bounds.
        TextView label = new TextView(RuntimeEnvironment.getApplication());
        label.layout(0, 0, 200, 50);
        assertFalse(KeyBoardUtils.isShouldHideInput(label, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 80, 0)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void roundTransformCutsTheCornersAndKeepsTheInside() {
        Bitmap source = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        Bitmap round = new GlideRoundTransform(RuntimeEnvironment.getApplication(), 20)
                .transform(new BitmapPoolAdapter(), source, 100, 100);
        // With 20 passed as the radius, the corner pixels (0,0) and (99,99) fall outside the
        // rounded shape and are transparent, while the centre and the middle of the top edge stay
        // solid red.
        assertEquals(0, Color.alpha(round.getPixel(0, 0)));
        assertEquals(0, Color.alpha(round.getPixel(99, 99)));
        assertEquals(Color.RED, round.getPixel(50, 50));
        assertEquals(Color.RED, round.getPixel(50, 0));
    }

    @Test
    public void appStartsRxHttpWithItsClientAndCache() {
        // Nothing in this test configures RxHttp, so these values must come from the setup that
        // runs before it.
        OkHttpClient client = RxHttpPlugins.getOkHttpClient();
        assertEquals(10_000, client.connectTimeoutMillis());
        assertEquals(10_000, client.readTimeoutMillis());
        assertEquals(10_000, client.writeTimeoutMillis());
        assertTrue(client.cookieJar() instanceof CookieStore);
        assertTrue(RxHttpPlugins.isDebug());
        // The response cache lives in RxHttpCache under the external cache dir and is capped at
        // 100,000 bytes. It is read only from the network, and the time parameter is left out of
        // cache keys.
        File cacheDir = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "RxHttpCache");
        assertEquals(cacheDir, RxHttpPlugins.getCacheDir());
        assertEquals(100_000, RxHttpPlugins.getCacheMaxSize());
        assertEquals(CacheMode.ONLY_NETWORK, RxHttpPlugins.getCacheMode());
        assertEquals(Collections.singletonList("time"), RxHttpPlugins.getExcludeCacheKeys());
    }

    @Test
    public void ossVideoRowShowsTheFileName() {
        OssFile file = new OssFile();
        file.setFileName("1.认识动物.mp4");
        OssVideoAdapter adapter = new OssVideoAdapter();
        adapter.setNewInstance(Collections.singletonList(file));
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(adapter);
        // A RecyclerView has no children until it is laid out, so the list must be laid out before
        // getChildAt(0) can return the bound row.
        Phone.layout(list);
        TextView name = list.getChildAt(0).findViewById(R.id.tv);
        assertEquals("1.认识动物.mp4", name.getText().toString());
    }

    @Test
    public void unknownTagsAndIdsGiveEmptyResults() {
        // An unknown tag gives an empty list and an unknown id gives an entity with sysId 0 and
        // empty content, not null.
        assertTrue(SQLdm.queryBaikeList("没有这个分类").isEmpty());
        assertEquals(0, SQLdm.queryBaike(42).getSysId());
        assertEquals("", SQLdm.queryBaike(42).getContent());
        assertEquals("", SQLdm.queryWsmEntity(42).getContent());
    }

    @SuppressWarnings("unchecked")
    private static int openDatabases() throws Exception {
        // getActiveDatabases is private and static, hence setAccessible and invoke(null); the list
        // may still hold closed databases, so only open ones are counted.
        Method active = SQLiteDatabase.class.getDeclaredMethod("getActiveDatabases");
        active.setAccessible(true);
        int open = 0;
        for (SQLiteDatabase db : (List<SQLiteDatabase>) active.invoke(null)) if (db.isOpen()) open++;
        return open;
    }

    @Test
    public void queriesCloseTheDatabaseTheyOpen() throws Exception {
        // Comparing against the count taken before the queries ignores databases left open
        // elsewhere; any query that leaves its handle open raises the count.
        int open = openDatabases();
        SQLdm.queryBaikeList();
        SQLdm.queryBaikeList("健康百科");
        SQLdm.queryBaike(1606200000006L);
        SQLdm.queryWsmList();
        SQLdm.queryWsmEntity(1);
        assertEquals(open, openDatabases());
    }

    @Test
    public void laterOpensUseTheCopiedDatabase() {
        // The first query must leave a copy at databases/zhidao.db under Phone.DATA, holding 12
        // baike rows.
        assertEquals(12, SQLdm.queryBaikeList().size());
        File copy = new File(Phone.DATA, "databases/zhidao.db");
        assertTrue(copy.exists());
        // A row written straight into the copy then shows up through SQLdm, which proves later
        // queries read that copy.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(copy.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("insert into baikeentity (title, href, img, content, tag, sysid) values (?, '', '', '', ?, 7)",
                new Object[]{"新文章", "测试"});
        db.close();
        assertEquals("新文章", SQLdm.queryBaikeList("测试").get(0).getTitle());
        assertEquals(13, SQLdm.queryBaikeList().size());
    }
}
