/*
 * Tests the launch path and the rule pages, each starting from a fresh install. launch starts
 * StartActivity from the package's launch intent, which shows the consent dialog while no
 * agreement is stored. Agreeing opens the main screen and is remembered; declining only closes the
 * start screen. The rule pages are checked for the title and bundled asset that each type selects,
 * and for the scripts run when a page finishes.
 */
package com.zaltatro.baik.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.zaltatro.baik.Phone;
import com.zaltatro.baik.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Launch and consent, and the rule pages. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        Phone.install();
    }

    private StartActivity launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.zaltatro.baik");
        return Phone.start(StartActivity.class, launch);
    }

    @Test
    public void agreeingOpensTheMainScreenAndIsNotAskedAgain() {
        StartActivity start = launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        // Nothing is started while the dialog waits for an answer.
        assertNull(Phone.next());

        consent.findViewById(R.id.positive).performClick();
        assertEquals(LauncherActivity.class.getName(), Phone.next().getComponent().getClassName());
        assertTrue(start.isFinishing());

        // The reset makes the next check see only dialogs from the second launch. There, the
        // stored agreement skips the dialog and goes straight to the main screen.
        ShadowDialog.reset();
        StartActivity again = launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(LauncherActivity.class.getName(), Phone.next().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void disagreeingClosesTheApp() {
        StartActivity start = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.negtive).performClick();
        assertTrue(start.isFinishing());
        assertNull(Phone.next());

        ShadowDialog.reset();
        // Declining stores nothing, so a later launch asks again.
        launch();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void dialogLinksOpenThePolicyAndTheAgreement() {
        launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.policy).performClick();
        // Phone.next takes each intent off the queue, so each of the two checks sees the intent
        // from one link.
        assertEquals(PrivacyActivity.ShowPolicy, Phone.next().getIntExtra("type", -1));
        consent.findViewById(R.id.agreement).performClick();
        assertEquals(PrivacyActivity.ShowUserAgreement, Phone.next().getIntExtra("type", -1));
    }

    private PrivacyActivity rule(int type) {
        PrivacyActivity.showRule(Phone.caller(), type);
        return Phone.start(PrivacyActivity.class, Phone.next());
    }

    @Test
    public void eachTypeShowsItsBundledPageAndTitle() {
        // Types 0, 1 and 2 each pick their own page, while type 7 shows the user agreement, just
        // as type 1 does.
        String[][] pages = {{"隐私政策", "privacy_policy"}, {"用户协议", "user_agreement"},
                {"购买须知", "vip"}, {"用户协议", "user_agreement"}};
        int[] types = {0, 1, 2, 7};
        for (int i = 0; i < types.length; i++) {
            PrivacyActivity page = rule(types[i]);
            assertEquals(pages[i][0], page.topBar.getTopBar().getTitle().toString());
            assertEquals("file:///android_asset/" + pages[i][1] + ".html", shadowOf(page.webView).getLastLoadedUrl());
        }
    }

    @Test
    public void finishedPageGetsTheCompanyAndAppName() {
        PrivacyActivity page = rule(PrivacyActivity.ShowPolicy);
        List<String> scripts = new ArrayList<>();
        WebView shown = page.webView;
        // The activity's webView field is swapped for one that records scripts. This shows that
        // onPageFinished on the displayed view calls evaluateJavascript through the field, not on
        // the view it was handed.
        page.webView = new WebView(page) {
            @Override
            public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
                scripts.add(script);
            }
        };
        shadowOf(shown).getWebViewClient().onPageFinished(shown, shadowOf(shown).getLastLoadedUrl());
        // The scripts fill in the company name first and then the app name, and the page stays
        // open.
        assertEquals("setCompany('Zaltatro')", scripts.get(0));
        assertEquals("textModify('百科知识')", scripts.get(1));
        assertFalse(page.isFinishing());
    }
}
