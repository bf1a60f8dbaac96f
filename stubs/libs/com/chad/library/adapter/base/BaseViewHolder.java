// Stand-in for BaseRecyclerViewAdapterHelper 2.x (no registry serves it): row holder with the chained setters the adapters call.
package com.chad.library.adapter.base;

import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View view) { super(view); }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View v = views.get(id);
        if (v == null) { v = itemView.findViewById(id); views.put(id, v); }
        return (T) v;
    }

    public BaseViewHolder setText(int id, CharSequence text) { ((TextView) getView(id)).setText(text); return this; }
    public BaseViewHolder setText(int id, int strId) { ((TextView) getView(id)).setText(strId); return this; }
    public BaseViewHolder setTextColor(int id, int color) { ((TextView) getView(id)).setTextColor(color); return this; }
    public BaseViewHolder setImageResource(int id, int resId) { ((ImageView) getView(id)).setImageResource(resId); return this; }
    public BaseViewHolder setImageDrawable(int id, Drawable d) { ((ImageView) getView(id)).setImageDrawable(d); return this; }
    public BaseViewHolder setBackgroundRes(int id, int resId) { getView(id).setBackgroundResource(resId); return this; }
    public BaseViewHolder setVisible(int id, boolean visible) { getView(id).setVisibility(visible ? View.VISIBLE : View.INVISIBLE); return this; }
    public BaseViewHolder setOnClickListener(int id, View.OnClickListener l) { getView(id).setOnClickListener(l); return this; }
}
