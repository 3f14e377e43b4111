// Stand-in for the RecyclerView adapter helper (BaseViewHolder, under the shrunk names the app
// calls): a row's views looked up by id.
package d.f.a.c.a;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class b_2 extends RecyclerView.ViewHolder {

    public b_2(@NonNull View view) {
        super(view);
    }

    /** getView. */
    @SuppressWarnings("unchecked")
    public <V extends View> V a(int viewId) {
        return (V) itemView.findViewById(viewId);
    }

    /** setText. */
    public b_2 e(int viewId, CharSequence text) {
        ((TextView) a(viewId)).setText(text);
        return this;
    }

    /** setGone: shown when visible, else gone. */
    public b_2 f(int viewId, boolean visible) {
        a(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
