// Stand-in for BRV's ItemDepth (not served): the nesting level the adapter gives a model.
package com.drake.brv.item;

public interface ItemDepth {
    int getItemDepth();

    void setItemDepth(int depth);
}
