package vn.app.mellarex.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** Keeps its height at ratio times its width (the crawler row's image frame). */
class AspectRatioView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Height is 1.4 times width: a frame 200 px wide is 280 px tall.
     */
    private val ratio = 1.4f

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // The parent's height spec is ignored; EXACTLY forces the derived height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((width * ratio).toInt(), MeasureSpec.EXACTLY))
    }
}

/** The details' pull-to-refresh; setRefreshing(loaded, enabled, stop) ends a load and sets pulling. */
class ContentRefreshLayout(context: Context, attrs: AttributeSet?) : SwipeRefreshLayout(context, attrs) {
    fun setRefreshing(loaded: Boolean, enabled: Boolean, stop: Boolean) {
        isEnabled = enabled
        // The spinner stops when loaded or stop is true; enabled alone only sets whether pulling
        // works.
        if (loaded || stop) isRefreshing = false
    }
}
