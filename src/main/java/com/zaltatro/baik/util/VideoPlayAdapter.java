/*
 * RecyclerView adapter base that also takes page-selection callbacks, with TAG set to the
 * subclass's simple name.
 */
package com.zaltatro.baik.util;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 描述: 自动播放效果需要重写
 */
public abstract class VideoPlayAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> implements OnPageChangeListener {

    public String TAG = getClass().getSimpleName();
}
