/*
 * Runs a banner on a HorizonVerticalViewPager whose scroller is swapped by reflection for a
 * BannerScroller, so timed page changes get their own duration. setAdapter wraps the data in a
 * PagerAdapter. With looping on, it reports 1000 times the item count and starts in the middle,
 * and every position maps back to an item by modulo. A main-thread Handler reposts nextPage while
 * playing, touches and window detach or attach pause or restart it, and each page selection
 * recolors the dots.
 */
package com.norvetra.ex.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Scroller
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.norvetra.ex.sdk.adapter.LBaseAdapter
import com.norvetra.ex.sdk.transformer.TransitionEffect
import com.norvetra.ex.sdk.viewpager.HorizonVerticalViewPager
import com.norvetra.ex.sdk.viewpager.MyViewPager

/**
 * A banner: pages made by an LBaseAdapter in a pager, a row of indicator dots, and optional
 * auto-play that moves on every durtion ms (paused while touched). With canLoop the pages wrap
 * around; in guide mode auto-play stops at the last page instead of wrapping.
 */
class SsBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {

    enum class IndicaTorPosition { BOTTOM_LEFT, BOTTOM_MID, BOTTOM_RIGHT }

    private val pager = HorizonVerticalViewPager(context)
    private val indicator = LinearLayout(context)
    private val timer = Handler(Looper.getMainLooper())
    private val scroller = BannerScroller(context)

    private var items: List<Any?> = emptyList()
    private var guide = false
    private var autoPlay = false
    private var canLoop = false
    private var durtion = 5000
    private var selectRes = 0
    private var unSelectRes = 0
    private var indicatorWidth = 8
    private var effect = TransitionEffect.Default
    /**
     * playing is true while a timer chain should run; autoPlay is the caller's setting, which
     * startImageTimerTask copies into playing.
     */
    private var playing = false

    private val nextPage = object : Runnable {
        override fun run() {
            val count = items.size
            // In guide mode the last item stops the advance. For example, with 3 items and
            // currentItem 5, 5 % 3 = 2 = count - 1, so the page stays while the timer keeps
            // reposting.
            if (count > 1 && !(guide && pager.currentItem % count == count - 1)) {
                // fixed is set only around setCurrentItem, so BannerScroller uses fixedDuration
                // for this timed change, while swipes start scrolls with it false.
                scroller.fixed = true
                if (isLooping()) pager.setCurrentItem(pager.currentItem + 1, true)
                else pager.setCurrentItem((pager.currentItem + 1) % count, true)
                scroller.fixed = false
            }
            if (playing) timer.postDelayed(this, durtion.toLong())
        }
    }

    init {
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        indicator.orientation = LinearLayout.HORIZONTAL
        val lp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        lp.addRule(ALIGN_PARENT_BOTTOM)
        addView(indicator, lp)
        indicator.gravity = Gravity.CENTER_HORIZONTAL
        // Replaces ViewPager's private mScroller field. If reflection fails, the pager keeps its
        // own scroller and fixedDuration has no effect.
        try {
            val field = ViewPager::class.java.getDeclaredField("mScroller")
            field.isAccessible = true
            field.set(pager, scroller)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                updateIndicator()
            }
        })
        pager.setOnViewPagerTouchEventListener(object : MyViewPager.OnViewPagerTouchEvent {
            override fun onTouchDown() {
                // Dropping the pending step while touched keeps auto-play from moving the page
                // under the finger.
                timer.removeCallbacks(nextPage)
            }

            override fun onTouchUp() {
                if (playing) {
                    timer.removeCallbacks(nextPage)
                    // Restarting the full delay after release gives a whole interval before the
                    // next automatic step.
                    timer.postDelayed(nextPage, durtion.toLong())
                }
            }
        })
    }

    /**
     * Converts dp to px by display density, truncating, e.g. 8 dp at density 2.75 gives 22 px.
     */
    private fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()

    private fun isLooping() = canLoop && items.size > 1

    fun isGuide(guide: Boolean) {
        this.guide = guide
    }

    fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
        if (autoPlay) startImageTimerTask() else stopImageTimerTask()
    }

    fun setVertical(vertical: Boolean) {
        pager.isVertical = vertical
        // A vertical pager runs its own init, and switching back to horizontal reapplies the saved
        // transition effect.
        if (vertical) pager.init() else applyEffect()
    }

    /**
     * Length in ms of an automatic page change; swipes keep the pager's own speed.
     */
    fun setScrollDurtion(duration: Int) {
        scroller.fixedDuration = duration
    }

    fun setCanLoop(canLoop: Boolean) {
        this.canLoop = canLoop
        // The count the adapter reports depends on the loop flag, so refresh recentres currentItem
        // and rebuilds the dots.
        refresh()
    }

    fun setSelectIndicatorRes(res: Int) {
        selectRes = res
        updateIndicator()
    }

    fun setUnSelectUnIndicatorRes(res: Int) {
        unSelectRes = res
        updateIndicator()
    }

    /**
     * Gap below the dots, in dp.
     */
    fun setIndicatorBottomPadding(padding: Int) {
        indicator.setPadding(0, 0, 0, dp(padding))
    }

    /**
     * Size of each dot, in dp.
     */
    fun setIndicatorWidth(width: Int) {
        indicatorWidth = width
        buildIndicator()
    }

    fun setHoriZontalTransitionEffect(effect: TransitionEffect) {
        this.effect = effect
        applyEffect()
    }

    private fun applyEffect() {
        if (pager.isVertical) return
        when (effect) {
            TransitionEffect.Default -> pager.setPageTransformer(false, null)
        }
    }

    /**
     * Auto-play interval in ms.
     */
    fun setDurtion(durtion: Int) {
        this.durtion = durtion
    }

    fun setIndicatorPosition(position: IndicaTorPosition) {
        indicator.gravity = when (position) {
            IndicaTorPosition.BOTTOM_LEFT -> Gravity.START
            IndicaTorPosition.BOTTOM_MID -> Gravity.CENTER_HORIZONTAL
            IndicaTorPosition.BOTTOM_RIGHT -> Gravity.END
        }
    }

    fun stopImageTimerTask() {
        playing = false
        timer.removeCallbacks(nextPage)
    }

    fun startImageTimerTask() {
        timer.removeCallbacks(nextPage)
        // playing follows autoPlay, so with auto-play off this call only clears any pending step.
        playing = autoPlay
        if (playing) timer.postDelayed(nextPage, durtion.toLong())
    }

    /**
     * Shows one page per data item, each made by adapter.getView.
     */
    fun setAdapter(adapter: LBaseAdapter<*>, data: MutableList<Any?>?) {
        @Suppress("UNCHECKED_CAST")
        val pageAdapter = adapter as LBaseAdapter<Any?>
        items = data ?: mutableListOf()
        pager.adapter = object : PagerAdapter() {
            // 1000 copies of the list make wrapping look endless, e.g. 4 items give a count of
            // 4000.
            override fun getCount() = if (isLooping()) items.size * 1000 else items.size

            override fun isViewFromObject(view: View, obj: Any) = view === obj

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                // Modulo maps any position to its item, e.g. position 2001 with 4 items shows item
                // 1.
                val index = position % items.size
                val view = pageAdapter.getView(this@SsBannerView, context, index, items[index])
                (view.parent as? ViewGroup)?.removeView(view)
                container.addView(view)
                return view
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }
        }
        refresh()
        startImageTimerTask()
    }

    private fun refresh() {
        val adapter = pager.adapter ?: return
        adapter.notifyDataSetChanged()
        // Starting 500 copies in lands on item 0 with hundreds of pages on both sides, e.g. 4
        // items start at position 2000.
        pager.setCurrentItem(if (isLooping()) items.size * 500 else 0, false)
        buildIndicator()
    }

    private fun buildIndicator() {
        indicator.removeAllViews()
        if (items.size < 2) return
        for (i in items.indices) {
            val dot = ImageView(context)
            val lp = LinearLayout.LayoutParams(dp(indicatorWidth), dp(indicatorWidth))
            // Each side gets half the dot size plus 1 px, e.g. 22 px dots get 12 px on each side.
            lp.setMargins(dp(indicatorWidth) / 2 + 1, 0, dp(indicatorWidth) / 2 + 1, 0)
            indicator.addView(dot, lp)
        }
        updateIndicator()
    }

    private fun updateIndicator() {
        if (items.isEmpty()) return
        // currentItem modulo the count gives the dot index in both looping and plain mode.
        val current = pager.currentItem % items.size
        for (i in 0 until indicator.childCount) {
            val res = if (i == current) selectRes else unSelectRes
            // A resource id of 0 means none is set, and the dot's current image is left as it is.
            if (res != 0) (indicator.getChildAt(i) as ImageView).setImageResource(res)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (playing) startImageTimerTask()
    }

    override fun onDetachedFromWindow() {
        timer.removeCallbacks(nextPage)
        super.onDetachedFromWindow()
    }

    /**
     * Uses duration for page changes started while fixed is set.
     */
    private class BannerScroller(context: Context) : Scroller(context, Interpolator { t ->
        val s = t - 1f
        /**
         * Quintic ease-out: with s = t - 1 the output is s^5 + 1, so t = 0 gives 0, t = 0.5 gives
         * 0.96875 and t = 1 gives 1.
         */
        s * s * s * s * s + 1f
    }) {
        var fixedDuration = 800
        var fixed = false

        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
            super.startScroll(startX, startY, dx, dy, if (fixed) fixedDuration else duration)
        }
    }
}
