package com.example.smartgencloud.ui.widget.item;

import android.view.View;

import com.angcyo.dsladapter.DslAdapterItem;
import com.angcyo.dsladapter.DslViewHolder;
import com.example.smartgencloud.R;
import com.example.smartgencloud.ui.widget.SettingBar;

import java.util.List;

/**
 * A settings row: a label on the left, an optional value on the right; tapping the row runs
 * itemClick, which tells rows apart by their tag (barTag).
 */
public class OptionItem extends DslAdapterItem {
    private CharSequence leftText = "";
    private CharSequence rightText = "";
    private int tag = 0;

    public OptionItem() {
        setItemLayoutId(R.layout.lists_item_option);
    }

    public CharSequence getLeftText() {
        return leftText;
    }

    public void setLeftText(CharSequence leftText) {
        this.leftText = leftText;
    }

    public CharSequence getRightText() {
        return rightText;
    }

    public void setRightText(CharSequence rightText) {
        this.rightText = rightText;
    }

    /** Which row this is, for the click handler. */
    public int getTag() {
        return tag;
    }

    public int getBarTag() {
        return tag;
    }

    public void setBarTag(int tag) {
        this.tag = tag;
    }

    @Override
    public void onItemBind(DslViewHolder itemHolder, int itemPosition, DslAdapterItem adapterItem, List<? extends Object> payloads) {
        super.onItemBind(itemHolder, itemPosition, adapterItem, payloads);
        SettingBar bar = itemHolder.v(R.id.lists_option_bar);
        bar.setLeftText(leftText);
        bar.setRightText(rightText);
        bar.setTag(tag);
    }
}
