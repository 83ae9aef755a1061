/*
 * Stand-in for NiceVideoPlayer's NiceUtil (not served by any reachable registry).
 */
package com.xiao.nicevideoplayer;

import android.content.Context;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Hides the support action bar only when the context is itself an AppCompatActivity.
 */
public final class NiceUtil {
    private NiceUtil() {
    }

    public static void hideActionBar(Context context) {
        if (context instanceof AppCompatActivity) {
            ActionBar bar = ((AppCompatActivity) context).getSupportActionBar();
            if (bar != null) bar.hide();
        }
    }
}
