/*
 * Builds each drawer screen as one centred TextView that shows a title passed in through the
 * fragment's arguments. newInstance stores the title under TITLE and onCreateView reads it back,
 * so the title survives the fragment being recreated from its arguments.
 */
package com.lanvalin.walljson.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment

/** The screen of a drawer entry: it shows the entry's title. */
class ScreenFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        TextView(inflater.context).apply {
            // requireArguments throws if the fragment was made without arguments, as a bare
            // ScreenFragment() is.
            text = requireArguments().getString(TITLE)
            gravity = Gravity.CENTER
            textSize = 24f
        }

    companion object {
        const val TITLE = "title"

        fun newInstance(title: String) = ScreenFragment().apply { arguments = Bundle().apply { putString(TITLE, title) } }
    }
}
