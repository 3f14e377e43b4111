// Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (not served by the registry), under
// the shrunk names the app calls, handing on to RecyclerView: i() binds an item (convert), N() sets
// the item click listener, whose a() gets the adapter, the item view and its position.
package d.f.a.c.a;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class a_2<T, K extends b_2> extends RecyclerView.Adapter<K> {

    private final int layoutResId;
    private final List<T> data;
    private f listener;

    public a_2(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void i(@NonNull K helper, T item);

    public void N(f listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final K holder = (K) new b_2(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getBindingAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.a(a_2.this, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        i(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface f {
        void a(a_2 adapter, View view, int position);
    }
}
