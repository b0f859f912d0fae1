/*
 * Binds a fixed list of DrawerItem entries into item_option rows and leaves one of them checked
 * after each selection. Each item draws itself in bind, so the adapter only inflates rows and
 * tracks the checked flags. A tap on a row goes through setSelected, which updates the flags, asks
 * RecyclerView to rebind the rows that changed, and then tells the listener.
 */
package menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.andilantech.cutebearwallpaper.R

/** Shows the drawer entries; a tap selects an entry and tells the listener. */
class DrawerAdapter(private val items: List<DrawerItem>) : RecyclerView.Adapter<DrawerAdapter.ViewHolder>() {
    var listener: OnItemSelectedListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_option, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = items[position].bind(holder)

    override fun getItemCount() = items.size

    /** Unchecks the checked entry, checks the one at position, and tells the listener. */
    fun setSelected(position: Int) {
        // Every other checked entry is cleared, not only the first, so a list that starts with
        // several checked ends with one.
        items.forEachIndexed { index, item ->
            if (item.checked && index != position) {
                item.checked = false
                notifyItemChanged(index)
            }
        }
        // Selecting the entry that is already checked keeps it checked and still calls the
        // listener.
        items[position].checked = true
        notifyItemChanged(position)
        listener?.onItemSelected(position)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.icon)
        val title: TextView = view.findViewById(R.id.title)

        init {
            view.setOnClickListener { setSelected(adapterPosition) }
        }
    }

    interface OnItemSelectedListener {
        fun onItemSelected(position: Int)
    }
}
