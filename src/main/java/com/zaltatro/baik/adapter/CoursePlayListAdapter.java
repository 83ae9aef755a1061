/*
 * Lists OssFile entries by show title and highlights the row whose position equals currPosition.
 */
package com.zaltatro.baik.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaltatro.baik.R;
import com.zaltatro.baik.util.oss.OssFile;

public class CoursePlayListAdapter extends BaseQuickAdapter<OssFile, BaseViewHolder> {

    /**
     * Index of the highlighted row, first row by default; a change only appears once rows are
     * rebound, for example through a notify call.
     */
    public int currPosition = 0;

    public CoursePlayListAdapter() {
        super(R.layout.video_item_ui);
    }

    @Override
    protected void convert(BaseViewHolder holder, OssFile item) {
        holder.setText(R.id.tvTitle, item.getShowTitle());
        if (getItemPosition(item) == currPosition) {
            holder.setBackgroundColor(R.id.layout, 0xDDDDDDDD);
        } else {
            // Color 0 is fully transparent, which clears a highlight left on a recycled holder.
            holder.setBackgroundColor(R.id.layout, 0);
        }
    }
}
