/*
 * Shows each OssFile in an item_section_content row with its file name as text; the row image is
 * not taken from the item.
 */
package com.zaltatro.baik.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaltatro.baik.R;
import com.zaltatro.baik.util.oss.OssFile;

public class OssVideoAdapter extends BaseQuickAdapter<OssFile, BaseViewHolder> {
    public OssVideoAdapter() {
        super(R.layout.item_section_content);
    }

    @Override
    protected void convert(BaseViewHolder helper, OssFile item) {
        helper.setText(R.id.tv, item.getFileName());

        // Every row loads the same fixed remote image URL, with img_default shown while it loads;
        // Glide scopes the request to the lifecycle around the row's view.
        Glide.with(helper.itemView)
                .load("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1606209495339&" +
                        "di=b5a5870abda0213f754c19ad6601fc05&imgtype=0&src=http%3A%2F%2Fpic1.win4000.com%2F" +
                        "pic%2F1%2F5d%2Fa051316271.jpg")
                .placeholder(R.mipmap.img_default)
                .into((ImageView) helper.getView(R.id.iv));
    }
}
