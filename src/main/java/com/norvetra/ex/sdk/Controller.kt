package com.norvetra.ex.sdk

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Shows a guide's pages one after another over the whole window: the screen is dimmed except the
 * highlighted views, the page layout lies on top, and a tap moves to the next page. A guide with
 * a label is shown once (remembered in SharedPreferences) unless alwaysShow is set.
 */
class Controller internal constructor(private val builder: Builder) {

    private var overlay: GuideLayout? = null
    private var pageIndex = 0

    fun show() {
        val activity = builder.getActivity() ?: return
        if (builder.pages.isEmpty()) return
        val prefs = activity.getSharedPreferences(NewbieGuide.TAG, Context.MODE_PRIVATE)
        if (!builder.alwaysShow && builder.label.isNotEmpty() && prefs.getBoolean(builder.label, false)) return
        val decor = activity.window.decorView as ViewGroup
        // Posted so the highlighted views have been laid out.
        decor.post {
            if (activity.isFinishing || overlay != null) return@post
            val layout = GuideLayout(activity)
            layout.setOnClickListener { showPage(pageIndex + 1) }
            decor.addView(layout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            overlay = layout
            if (builder.label.isNotEmpty()) prefs.edit().putBoolean(builder.label, true).apply()
            showPage(0)
        }
    }

    private fun showPage(index: Int) {
        val layout = overlay ?: return
        if (index >= builder.pages.size) {
            remove()
            return
        }
        pageIndex = index
        val page = builder.pages[index]
        layout.page = page
        layout.removeAllViews()
        if (page.layoutResId != 0) LayoutInflater.from(layout.context).inflate(page.layoutResId, layout, true)
        layout.invalidate()
    }

    fun remove() {
        val layout = overlay ?: return
        (layout.parent as? ViewGroup)?.removeView(layout)
        overlay = null
    }

    @SuppressLint("ViewConstructor")
    private class GuideLayout(context: Context) : FrameLayout(context) {
        var page: GuidePage? = null
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xB3000000.toInt() }
        private val path = Path()

        init {
            setWillNotDraw(false)
            isClickable = true
        }

        override fun onDraw(canvas: Canvas) {
            path.reset()
            path.fillType = Path.FillType.EVEN_ODD
            path.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
            page?.highLights?.forEach { it.addTo(path, this) }
            canvas.drawPath(path, paint)
        }
    }
}
