/*
 * Drives the app from end to end under Robolectric and records what it shows. run prepares a fresh
 * data folder, starts the local site, launches StartActivity from the package's launch intent,
 * prints and saves the consent dialog, and agrees. It then starts LauncherActivity from the intent
 * that StartActivity fired and clicks each tab in turn. For each tab it waits until the last list
 * on the page has rows, prints the top bar title and the text of every list row, and saves the
 * screen. The site is stopped even when a step fails.
 */
package com.zaltatro.baik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.sun.net.httpserver.HttpServer;
import com.zaltatro.baik.activty.LauncherActivity;
import com.zaltatro.baik.activty.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as a phone's launcher does, agrees to the consent dialog, opens each tab, prints
 * what each screen shows and saves it as target/screens/*.png. Not part of the test suite: run it
 * with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppRun {
    /**
     * This is the pixel size of the saved images: 360dp by 720dp at the xhdpi density of 2 from
     * the Config qualifiers gives 720 by 1440, the same size that Phone.layout uses.
     */
    private static final int W = 720, H = 1440;

    @Test
    public void run() throws Exception {
        Phone.install();
        HttpServer site = Phone.startSite();
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage("com.zaltatro.baik");
            StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
            Dialog consent = ShadowDialog.getLatestDialog();
            System.out.println("== start screen, consent dialog: " + texts(consent.getWindow().getDecorView()));
            save(start, consent, "1-consent");
            consent.findViewById(R.id.positive).performClick();

            // This is the intent that agreeing started; the main screen built next is started from
            // it.
            Intent next = shadowOf(start).getNextStartedActivity();
            LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, next).setup().get();
            int[] tabs = {R.id.tab1, R.id.tab2, R.id.tab3};
            for (int i = 0; i < tabs.length; i++) {
                launcher.findViewById(tabs[i]).performClick();
                Phone.idle();
                // Fragment i belongs to tab i because each tab is added the first time it is
                // clicked, and the tabs are clicked in order.
                View page = launcher.getSupportFragmentManager().getFragments().get(i).requireView();
                // The wait below watches the last RecyclerView found in a depth-first walk of the
                // page.
                RecyclerView list = findAll(page, RecyclerView.class).get(findAll(page, RecyclerView.class).size() - 1);
                // Loading finishes on other threads, so await runs the main looper until their
                // results reach the adapter.
                Phone.await(() -> list.getAdapter().getItemCount() > 0);
                Phone.layout(page);
                String title = findAll(page, QMUITopBarLayout.class).get(0).getTopBar().getTitle().toString();
                System.out.println("== tab " + (i + 1) + ": " + title);
                for (RecyclerView rows : findAll(page, RecyclerView.class)) {
                    for (int r = 0; r < rows.getChildCount(); r++) {
                        System.out.println("   " + texts(rows.getChildAt(r)));
                    }
                }
                save(launcher, null, "tab" + (i + 1));
            }
        } finally {
            site.stop(0);
        }
    }

    private static void save(Activity activity, Dialog dialog, String name) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        View root = activity.getWindow().getDecorView();
        Phone.layout(root);
        root.draw(canvas);
        if (dialog != null) {
            View box = dialog.getWindow().getDecorView();
            // The dialog window is measured at most the screen size and laid out at its own size.
            // It is then drawn centred over the activity's screenshot.
            box.measure(View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.AT_MOST));
            box.layout(0, 0, box.getMeasuredWidth(), box.getMeasuredHeight());
            // Translucent black is drawn before the dialog, so only the activity behind it is
            // darkened.
            canvas.drawColor(0x99000000);
            canvas.translate((W - box.getWidth()) / 2f, (H - box.getHeight()) / 2f);
            box.draw(canvas);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Joins the visible, non-empty texts of the view's subtree with " | ".
     */
    private static String texts(View view) {
        List<String> texts = new ArrayList<>();
        for (TextView text : findAll(view, TextView.class)) {
            if (text.isShown() && text.getText().length() > 0) texts.add(text.getText().toString());
        }
        return String.join(" | ", texts);
    }

    /**
     * Walks depth-first, parent before children, so results follow the order of the view tree.
     */
    private static <T> List<T> findAll(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(findAll(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }
}
