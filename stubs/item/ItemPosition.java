// Stand-in for BRV's ItemPosition (not served), under the name the code imports: the list position the adapter gives a model.
package item;

public interface ItemPosition {
    int getItemPosition();

    void setItemPosition(int position);
}
