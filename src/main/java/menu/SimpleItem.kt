/*
 * Draws an icon-and-title drawer row, choosing between the selected and the plain tint pair from
 * the inherited checked flag.
 */
package menu

import android.graphics.drawable.Drawable

/** A drawer entry with an icon and a title, tinted by whether it is checked. */
class SimpleItem(private val icon: Drawable?, private val title: String) : DrawerItem() {
    var iconTint = 0
    var textTint = 0
    var selectedIconTint = 0
    var selectedTextTint = 0

    /**
     * checked is read only when the row binds, so a change shows only after the adapter rebinds
     * that row.
     */
    override fun bind(holder: DrawerAdapter.ViewHolder) {
        holder.icon.setImageDrawable(icon)
        holder.icon.setColorFilter(if (checked) selectedIconTint else iconTint)
        holder.title.text = title
        holder.title.setTextColor(if (checked) selectedTextTint else textTint)
    }
}
