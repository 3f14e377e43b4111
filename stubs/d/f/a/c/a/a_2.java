// Stand-in for the RecyclerView adapter helper (BaseQuickAdapter, under the shrunk names the app
// calls) that hands on to RecyclerView: one item layout, the caller's list as the data, i(holder,
// item) fills each row, and N(listener) hears a click on a row.
package d.f.a.c.a;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class a_2<T, K extends b_2> extends RecyclerView.Adapter<K> {

    /** OnItemClickListener. */
    public interface f {
        void a(a_2 adapter, View view, int position);
    }

    private final int layoutResId;
    private final List<T> data;
    private f onItemClick;

    /** The list is kept as given, so the caller's later changes show after notifyDataSetChanged. */
    public a_2(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<>() : data;
    }

    /** convert(holder, item). */
    protected abstract void i(K holder, T item);

    /** setOnItemClickListener. */
    public void N(f listener) {
        onItemClick = listener;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return (K) new b_2(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        i(holder, data.get(position));
        holder.itemView.setOnClickListener(view -> {
            int at = holder.getBindingAdapterPosition();
            if (onItemClick != null && at != RecyclerView.NO_POSITION) {
                onItemClick.a(this, view, at);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
