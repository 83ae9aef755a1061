/*
 * Binds each BaikeEntity into an item_find row: Glide loads the image URL into the iv view, and
 * the title and description are parsed as HTML so their markup shows as styled text.
 */
package com.zaltatro.baik.adapter;

import android.text.Html;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaltatro.baik.R;
import com.zaltatro.baik.entity.BaikeEntity;

public class BaikeAdapter extends BaseQuickAdapter<BaikeEntity, BaseViewHolder> {


    public BaikeAdapter() {
        super(R.layout.item_find);

    }

    @Override
    protected void convert(BaseViewHolder holder, BaikeEntity item) {

        Glide.with(getContext()).load(item.getImg()).into((ImageView) holder.getView(R.id.iv));
        holder.setText(R.id.title, Html.fromHtml(item.getTitle()));
        holder.setText(R.id.desc, Html.fromHtml(item.getDesc()));

    }
}
