/*
 * Binds ThirdLoginItem entries in a MultiType list. Each row is inflated from the third-login item
 * layout and shows the item's icon. A tap passes the item and the tapped view to the listener
 * given at construction.
 */
package binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.pelnemex.account.bean.ThirdLoginItem
import com.pelnemex.account.databinding.AccountThirdLoginItemBinding

/** Shows a third-party login item as its icon; a tap goes to the listener. */
class ThirdLoginViewBinder(private val listener: OnItemClickListener) :
    ItemViewBinder<ThirdLoginItem, ThirdLoginViewBinder.Holder>() {

    /**
     * Gets the bound item together with the row's root view that was tapped.
     */
    interface OnItemClickListener {
        fun onItemClick(item: ThirdLoginItem, view: android.view.View)
    }

    class Holder(val binding: AccountThirdLoginItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * attachToRoot is false because the RecyclerView adds the row itself.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        Holder(AccountThirdLoginItemBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: Holder, item: ThirdLoginItem) {
        holder.binding.ivImg.setImageResource(item.icon)
        /**
         * The click listener is set on every bind, replacing the one from the row's previous item,
         * so a recycled row reports its current item.
         */
        holder.binding.root.setOnClickListener { listener.onItemClick(item, it) }
    }
}
