/*
 * Callback that receives a selected page's position along with its view.
 */
package com.zaltatro.baik.util;

import android.view.View;

public interface OnPageChangeListener {

    void onPageSelected(int position,View view);
}
