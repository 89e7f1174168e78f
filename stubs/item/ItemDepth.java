// Stand-in for BRV's ItemDepth (not served), under the name the code imports: the nesting level the adapter gives a model.
package item;

public interface ItemDepth {
    int getItemDepth();

    void setItemDepth(int depth);
}
