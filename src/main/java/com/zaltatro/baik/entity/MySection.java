package com.zaltatro.baik.entity;

import com.chad.library.adapter.base.entity.JSectionEntity;

/**
 * One row of a section list: a header or an item, holding the entity it shows.
 */
public class MySection extends JSectionEntity {
    private final boolean isHeader;
    private final Object object;

    public MySection(boolean isHeader, Object object) {
        this.isHeader = isHeader;
        this.object = object;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }

    public Object getObject() {
        return object;
    }
}
