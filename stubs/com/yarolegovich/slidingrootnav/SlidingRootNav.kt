/*
 * Small working replacement for the SlidingRootNav library (not served here): inject() inflates the
 * menu layout behind the activity's content, and opening the menu slides the content aside.
 */
package com.yarolegovich.slidingrootnav

import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.appcompat.widget.Toolbar

class SlidingRootNavBuilder(private val activity: Activity) {
    private var toolbar: Toolbar? = null
    private var menuOpened = false
    private var contentClickable = true
    private var menuLayout = 0

    fun withToolbarMenuToggle(toolbar: Toolbar) = apply { this.toolbar = toolbar }

    fun withMenuOpened(opened: Boolean) = apply { menuOpened = opened }

    fun withContentClickableWhenMenuOpened(clickable: Boolean) = apply { contentClickable = clickable }

    /** The layout restores its own open state (it has a fixed id). */
    fun withSavedState(state: Bundle?) = this

    fun withMenuLayout(@LayoutRes layout: Int) = apply { menuLayout = layout }

    fun inject(): SlidingRootNav {
        val parent = activity.findViewById<ViewGroup>(android.R.id.content)
        val content = parent.getChildAt(0)
        parent.removeView(content)
        val root = SlidingRootNav(activity, content, contentClickable)
        root.addView(LayoutInflater.from(activity).inflate(menuLayout, root, false))
        root.addView(content)
        parent.addView(root)
        toolbar?.let { bar ->
            root.arrow = DrawerArrowDrawable(bar.context)
            bar.navigationIcon = root.arrow
            bar.setNavigationOnClickListener { if (root.isMenuOpened) root.closeMenu() else root.openMenu() }
        }
        root.setOpened(menuOpened)
        return root
    }
}

/** The activity's new root: the menu, and the content on top of it. */
class SlidingRootNav internal constructor(
    activity: Activity,
    private val content: View,
    private val contentClickable: Boolean
) : FrameLayout(activity) {
    internal var arrow: DrawerArrowDrawable? = null
    var isMenuOpened = false
        private set

    init {
        id = 0x00ff0001
    }

    fun openMenu() = setOpened(true)

    fun closeMenu() = setOpened(false)

    internal fun setOpened(opened: Boolean) {
        isMenuOpened = opened
        getChildAt(0).visibility = if (opened) View.VISIBLE else View.INVISIBLE
        // Content moves only by the menu's fixed layout width, so a match_parent or wrap_content
        // menu (negative width) leaves it in place; the library slides by its drag distance
        // instead.
        content.translationX = if (opened) getChildAt(0).layoutParams.width.coerceAtLeast(0).toFloat() else 0f
        arrow?.progress = if (opened) 1f else 0f
    }

    /** While the menu is open and content is not clickable, a tap on the content closes the menu. */
    override fun onInterceptTouchEvent(event: MotionEvent) =
        isMenuOpened && !contentClickable && event.x >= content.translationX

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) closeMenu()
        return true
    }

    override fun onSaveInstanceState(): Parcelable =
        Bundle().apply { putParcelable("view", super.onSaveInstanceState()); putBoolean("opened", isMenuOpened) }

    override fun onRestoreInstanceState(state: Parcelable) {
        val bundle = state as Bundle
        @Suppress("DEPRECATION")
        super.onRestoreInstanceState(bundle.getParcelable("view"))
        setOpened(bundle.getBoolean("opened"))
    }
}
