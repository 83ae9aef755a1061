/*
 * Binds each BaikeEntity into an item_tab2_content row showing only its title, parsed as HTML so
 * markup renders as styled text.
 */
package com.zaltatro.baik.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaltatro.baik.R;
import com.zaltatro.baik.entity.BaikeEntity;

public class WsmAdapter extends BaseQuickAdapter<BaikeEntity, BaseViewHolder> {


    public WsmAdapter() {
        super(R.layout.item_tab2_content);
    }

    @Override
    protected void convert(BaseViewHolder holder, BaikeEntity item) {
        holder.setText(R.id.tv, Html.fromHtml(item.getTitle()));
    }
}
