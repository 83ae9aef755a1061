/*
 * Stand-in for RxHttp's entry class (not served by any reachable registry): hands its settings
 * to RxHttpPlugins.
 */
package rxhttp.wrapper.param;

import okhttp3.OkHttpClient;
import rxhttp.RxHttpPlugins;

public final class RxHttp {
    private RxHttp() {
    }

    public static void init(OkHttpClient client) {
        RxHttpPlugins.init(client);
    }

    /**
     * The stand-in prints no log, so the stack-trace flag has nothing to switch.
     */
    public static void setDebug(boolean debug, boolean segmentPrint) {
        RxHttpPlugins.setDebug(debug);
    }
}
