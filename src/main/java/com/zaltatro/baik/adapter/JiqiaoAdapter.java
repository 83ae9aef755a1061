/*
 * Binds each BaikeEntity into an item_jiqiao row: Glide loads the image URL into iv, and the title
 * is parsed as HTML so markup renders as styled text; the description is not shown.
 */
package com.zaltatro.baik.adapter;

import android.text.Html;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaltatro.baik.R;
import com.zaltatro.baik.entity.BaikeEntity;

public class JiqiaoAdapter extends BaseQuickAdapter<BaikeEntity, BaseViewHolder> {


    public JiqiaoAdapter() {
        super(R.layout.item_jiqiao);

    }

    @Override
    protected void convert(BaseViewHolder holder, BaikeEntity item) {

        Glide.with(getContext()).load(item.getImg()).into((ImageView) holder.getView(R.id.iv));

        holder.setText(R.id.title, Html.fromHtml(item.getTitle()));

    }
}
