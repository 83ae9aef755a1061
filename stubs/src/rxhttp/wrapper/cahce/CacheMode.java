/*
 * Stand-in for RxHttp's cache modes (not served by any reachable registry).
 */
package rxhttp.wrapper.cahce;

public enum CacheMode {
    ONLY_NETWORK
}
