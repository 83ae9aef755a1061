/*
 * Shows messages through one shared Toast, rebuilt from the application context on every call that
 * passes a non-null context. With a null context the last toast is reused, or the message is only
 * logged.
 */
package com.zaltatro.baik.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * 描述: toast
 */
public final class TToast {

    private static Toast sToast;

    public static void show(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String msg, int duration) {
        Toast toast = getToast(context);
        if (toast != null) {
            toast.setDuration(duration);
            toast.setText(String.valueOf(msg));
            toast.show();
        } else {
            Log.i("TToast", "toast msg: " + msg);
        }
    }

    private static Toast getToast(Context context) {
        if (context == null) {
            // This is null before any call with a context, or after reset.
            return sToast;
        }
        sToast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
        return sToast;
    }

    public static void reset() {
        sToast = null;
    }

}
