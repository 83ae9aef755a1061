/*
 * Shows a consent dialog for the privacy policy and the user agreement, tracked by one boolean in
 * the "privacy" shared preferences. showPrivacy checks that flag first and builds the dialog only
 * when it is unset. The dialog's two links open PrivacyActivity pages, and its two buttons dismiss
 * it and report the choice to the listener.
 */
package com.zaltatro.baik.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Window;

import com.zaltatro.baik.R;
import com.zaltatro.baik.activty.PrivacyActivity;

/**
 * Asks for consent to the privacy policy and the user agreement until the user agrees once.
 */
public class PrivacyDialog extends Dialog {
    private static final String PREFS = "privacy";
    private static final String AGREED = "agreed";

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }

    /**
     * Shows the dialog when consent is not stored yet and returns true; otherwise returns false.
     */
    public static boolean showPrivacy(Activity activity, OnClickBottomListener listener) {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(AGREED, false)) {
            return false;
        }
        new PrivacyDialog(activity, prefs, listener).show();
        return true;
    }

    private PrivacyDialog(Activity activity, SharedPreferences prefs, OnClickBottomListener listener) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_privacy);
        // Back and outside touches cannot close the dialog; only the two buttons do.
        setCancelable(false);
        findViewById(R.id.policy).setOnClickListener(v -> PrivacyActivity.showRule(activity, PrivacyActivity.ShowPolicy));
        findViewById(R.id.agreement).setOnClickListener(v -> PrivacyActivity.showRule(activity, PrivacyActivity.ShowUserAgreement));
        findViewById(R.id.positive).setOnClickListener(v -> {
            // Only agreeing writes the flag. Declining leaves it unset, so showPrivacy shows the
            // dialog again on its next call.
            prefs.edit().putBoolean(AGREED, true).apply();
            dismiss();
            listener.onPositiveClick();
        });
        findViewById(R.id.negtive).setOnClickListener(v -> {
            dismiss();
            listener.onNegtiveClick();
        });
    }
}
