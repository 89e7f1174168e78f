// Stand-in for BRV's ItemExpand (not served): a model that opens into its sublist.
package com.drake.brv.item;

import java.util.List;

public interface ItemExpand {
    boolean getItemExpand();

    void setItemExpand(boolean expand);

    int getItemGroupPosition();

    void setItemGroupPosition(int groupPosition);

    List<Object> getItemSublist();
}
