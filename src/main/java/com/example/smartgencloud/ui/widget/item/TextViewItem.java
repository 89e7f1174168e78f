package com.example.smartgencloud.ui.widget.item;

import com.angcyo.dsladapter.DslAdapterItem;
import com.angcyo.dsladapter.DslViewHolder;
import com.example.smartgencloud.R;

import java.util.List;

/** A section title row in a form or a monitor list. */
public class TextViewItem extends DslAdapterItem {
    private CharSequence setTitle = "";

    public TextViewItem() {
        setItemLayoutId(R.layout.item_text_layout);
    }

    public CharSequence getSetTitle() {
        return setTitle;
    }

    public void setSetTitle(CharSequence setTitle) {
        this.setTitle = setTitle;
    }

    @Override
    public void onItemBind(DslViewHolder itemHolder, int itemPosition, DslAdapterItem adapterItem, List<? extends Object> payloads) {
        super.onItemBind(itemHolder, itemPosition, adapterItem, payloads);
        itemHolder.tv(R.id.tv_item_text).setText(setTitle);
    }
}
