// Stand-in for BRV's ItemPosition (not served): the list position the adapter gives a model.
package com.drake.brv.item;

public interface ItemPosition {
    int getItemPosition();

    void setItemPosition(int position);
}
