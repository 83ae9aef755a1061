package com.zaltatro.baik;

import android.content.Context;

import com.zaltatro.baik.util.RxHttpManager;

import org.litepal.LitePalApplication;

/**
 * The application: keeps its context for the helpers and sets up RxHttp.
 */
public class App extends LitePalApplication {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        RxHttpManager.init(this);
    }
}
