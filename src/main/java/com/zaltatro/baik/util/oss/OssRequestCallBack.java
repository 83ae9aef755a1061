/*
 * Single-method callback that hands back an untyped result object.
 */
package com.zaltatro.baik.util.oss;

/**
 * 描述: oss回调
 */
public interface OssRequestCallBack {

    void onCallBack(Object data);
}
