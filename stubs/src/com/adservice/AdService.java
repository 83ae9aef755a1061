/*
 * Stand-in for the ad network's SDK, which no reachable registry serves: it shows no ad and
 * reports each ad closed at once, on the main thread, as the real SDK reports a closed ad.
 */
package com.adservice;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class AdService {

    public interface AdListener {
        void onAdClose();
    }

    /** How many video and dialog ads were asked for. */
    public static int videoAds;
    public static int dialogAds;

    private AdService() {
    }

    public static void showVideoAd(Activity activity, AdListener listener) {
        videoAds++;
        close(listener);
    }

    public static void loadDialogAd(Activity activity, AdListener listener) {
        dialogAds++;
        close(listener);
    }

    private static void close(AdListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(listener::onAdClose);
        }
    }
}
