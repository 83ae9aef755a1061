/*
 * Hosts the three tab fragments in one container and switches between them from the bottom bar.
 * init binds the three tab views, swaps in any fragment that the fragment manager restored under
 * the tag "tab" plus its index, and shows tab 0. After that, showTab adds, shows or hides each
 * fragment in a single transaction and recolors every tab label to match.
 */
package com.zaltatro.baik.activty;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zaltatro.baik.R;
import com.zaltatro.baik.base.BaseActivity;
import com.zaltatro.baik.fragment.HomeFragment;
import com.zaltatro.baik.fragment.Tab2Fragment;
import com.zaltatro.baik.fragment.Tab3Fragment;

/**
 * 主页: three tabs switched by the bottom bar; each tab is added the first time it is shown.
 */
public class LauncherActivity extends BaseActivity {
    private static final int SELECTED = 0xFF1E88E5;
    private static final int NORMAL = 0xFF888888;

    private static final String TAG = "tab";

    private final Fragment[] fragments = {new HomeFragment(), new Tab2Fragment(), new Tab3Fragment()};
    private TextView[] tabs;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void init() {
        tabs = new TextView[]{findViewById(R.id.tab1), findViewById(R.id.tab2), findViewById(R.id.tab3)};
        for (int i = 0; i < tabs.length; i++) {
            // After a restart the fragment manager has brought back the tabs already added.
            Fragment restored = getSupportFragmentManager().findFragmentByTag(TAG + i);
            if (restored != null) {
                fragments[i] = restored;
            }
            // The lambda needs an effectively final copy of the loop index.
            int index = i;
            tabs[i].setOnClickListener(v -> showTab(index));
        }
        showTab(0);
    }

    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                if (fragments[i].isAdded()) {
                    transaction.show(fragments[i]);
                } else {
                    // The tag, such as "tab1" for index 1, is what findFragmentByTag looks up in
                    // init after a restart. Because of it, a restored fragment is reused instead
                    // of being added a second time.
                    transaction.add(R.id.container, fragments[i], TAG + i);
                }
            } else if (fragments[i].isAdded()) {
                transaction.hide(fragments[i]);
            }
            tabs[i].setTextColor(i == index ? SELECTED : NORMAL);
        }
        // commitNow applies the transaction at once, so isAdded already reflects it on the next
        // call to showTab.
        transaction.commitNow();
    }
}
