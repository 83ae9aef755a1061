/*
 * Static helpers that show or hide the soft keyboard for an EditText through the
 * InputMethodManager, and decide from a touch position whether a tap landed outside an EditText so
 * the keyboard can be hidden.
 */
package com.zaltatro.baik.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 描述:键盘操作类
 */
public class KeyBoardUtils {

    /**
     * 打开软键盘
     */
    public static void openKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditText, InputMethodManager.RESULT_SHOWN);
        // After asking the input method to show for the view, also toggles it with a forced show
        // flag as a second way to raise the keyboard.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);

    }

    /**
     * 关闭软键盘
     */
    public static void closeKeybord(EditText mEditText, Context mContext) {
        // A null context does nothing; otherwise the EditText must be non-null to supply its
        // window token.
        if (mContext != null) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }


    /**
     * 根据点击的位置判断是不是点击的输入框 来确定是否隐藏键盘
     *
     * @param v     点击的View
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        // Only EditText views are tested; null or any other view returns false.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            // The EditText's bounds are taken in window coordinates, so the event's x and y must
            // be in that same space.
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // Comparisons are strict, so a tap exactly on an edge counts as outside; e.g. left 10
            // and width 100: x=50 keeps the keyboard, x=110 hides it.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

}
