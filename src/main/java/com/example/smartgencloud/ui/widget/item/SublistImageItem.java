package com.example.smartgencloud.ui.widget.item;

import android.widget.ImageView;

import com.angcyo.dsladapter.DslAdapterItem;
import com.angcyo.dsladapter.DslViewHolder;
import com.bumptech.glide.Glide;
import com.example.smartgencloud.R;

import java.util.List;

/** A detail row with a label and a picture loaded from an address (setValue). */
public class SublistImageItem extends DslAdapterItem {
    private CharSequence setTitle = "";
    private String setValue = "";

    public SublistImageItem() {
        setItemLayoutId(R.layout.lists_item_sublist_image);
    }

    public CharSequence getSetTitle() {
        return setTitle;
    }

    public void setSetTitle(CharSequence setTitle) {
        this.setTitle = setTitle;
    }

    public String getSetValue() {
        return setValue;
    }

    public void setSetValue(String setValue) {
        this.setValue = setValue;
    }

    @Override
    public void onItemBind(DslViewHolder itemHolder, int itemPosition, DslAdapterItem adapterItem, List<? extends Object> payloads) {
        super.onItemBind(itemHolder, itemPosition, adapterItem, payloads);
        itemHolder.tv(R.id.lists_sublist_title).setText(setTitle);
        ImageView image = itemHolder.img(R.id.lists_sublist_image);
        Glide.with(image).load(setValue).placeholder(R.drawable.ic_device_home_list_img).into(image);
    }
}
