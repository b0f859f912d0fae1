/*
 * The checked flag lives in the base class so DrawerAdapter can set it without knowing what kind
 * of entry it holds.
 */
package menu

/** An entry of the drawer menu; a checked entry is drawn with its selected tints. */
abstract class DrawerItem {
    var checked = false

    abstract fun bind(holder: DrawerAdapter.ViewHolder)
}
