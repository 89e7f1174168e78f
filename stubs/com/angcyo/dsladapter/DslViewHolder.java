// Stand-in for DslAdapter's DslViewHolder (not served): a view holder that finds and caches its row's views by id.
package com.angcyo.dsladapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class DslViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public DslViewHolder(View itemView) {
        super(itemView);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    /** The view with this id in the row, or null when the row has none. */
    @SuppressWarnings("unchecked")
    public <T extends View> T v(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.getId() == id ? itemView : itemView.findViewById(id);
            if (view != null) views.put(id, view);
        }
        return (T) view;
    }

    public View view(int id) {
        return v(id);
    }

    public TextView tv(int id) {
        return v(id);
    }

    public ImageView img(int id) {
        return v(id);
    }

    public EditText et(int id) {
        return v(id);
    }

    public RecyclerView rv(int id) {
        return v(id);
    }
}
