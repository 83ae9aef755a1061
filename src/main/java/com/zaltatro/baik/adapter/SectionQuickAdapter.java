/*
 * Renders a sectioned list of MySection items, with one layout for header rows and another for
 * normal rows, each showing the title of the WsmEntity the item wraps.
 */
package com.zaltatro.baik.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaltatro.baik.R;
import com.zaltatro.baik.entity.MySection;
import com.zaltatro.baik.entity.WsmEntity;

import java.util.List;

public class SectionQuickAdapter extends BaseSectionQuickAdapter<MySection, BaseViewHolder> {

    public SectionQuickAdapter( int layoutResId, int sectionHeadResId, List<MySection> data) {
        super(sectionHeadResId, data);
        setNormalLayout(layoutResId);
        // Routes clicks on the more view to whatever child-click listener the owner sets.
        addChildClickViewIds(R.id.more);

    }


    @Override
    protected void convertHeader(BaseViewHolder helper, MySection item) {
        // A header that wraps anything else gets no text set here.
        if (item.getObject() instanceof WsmEntity) {
            helper.setText(R.id.header, ((WsmEntity) item.getObject()).getTitle());
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, MySection item) {
        // The cast is unchecked, so a normal item must wrap a WsmEntity or binding throws
        // ClassCastException.
        helper.setText(R.id.tv, ((WsmEntity) item.getObject()).getTitle());
    }
}
