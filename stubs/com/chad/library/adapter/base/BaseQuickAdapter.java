// Stand-in for the RecyclerView adapter helper (BaseRecyclerViewAdapterHelper's BaseQuickAdapter)
// that hands on to RecyclerView: one item layout, the caller's list as the data, convert(holder,
// item) fills each row, and setOnItemClickListener(listener) hears a click on a row.
package com.chad.library.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    private final int layoutResId;
    private final List<T> data;
    private OnItemClickListener onItemClick;

    /** The list is kept as given, so the caller's later changes show after notifyDataSetChanged. */
    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<>() : data;
    }

    protected abstract void convert(K holder, T item);

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClick = listener;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return (K) new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        convert(holder, data.get(position));
        holder.itemView.setOnClickListener(view -> {
            int at = holder.getBindingAdapterPosition();
            if (onItemClick != null && at != RecyclerView.NO_POSITION) {
                onItemClick.onItemClick(this, view, at);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
