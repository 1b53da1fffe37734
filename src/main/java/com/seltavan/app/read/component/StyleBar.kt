/*
 * Draws a horizontal progress bar clipped to a rounded strip and turns touches into a value from 0
 * to maxValue. onSizeChanged builds the clip path and records contentWidth, which the touch
 * handler and setCurrentValue both rely on. Because path is lateinit, dispatchDraw needs a size
 * change first. DOWN sets the value; MOVE also resizes the upper image, moves the circle and
 * reports onProgressChanged; UP reports onProgressFinished.
 */
package com.seltavan.app.read.component

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.blankj.utilcode.util.SizeUtils
import com.seltavan.app.read.enums.ColorStyle
import com.seltavan.book.R
import androidx.core.content.res.ResourcesCompat
import app.ui.binding.StyleBarBinding
import kotlin.math.max
import kotlin.math.min

class StyleBar(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs),
    View.OnTouchListener {

    var downResource: Drawable? = null
    var upperResource: Drawable? = null
    lateinit var path: Path
    var contentWidth = 0
    /**
     * Serves as the corner radius and also as the inset at each end of the track. Values are
     * therefore spread over contentWidth minus twice the radius.
     */
    val radius = SizeUtils.dp2px(13f).toFloat()
    var radii = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
    var listener: ProgressListener? = null
    var maxValue = 255
    var value = 0
    var viewBinding: StyleBarBinding

    init {
        gravity = Gravity.CENTER_HORIZONTAL
        viewBinding = StyleBarBinding.inflate(LayoutInflater.from(context))
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(48f))
        addView(viewBinding.root, params)
        setOnTouchListener(this)
    }

    override fun dispatchDraw(canvas: Canvas) {
        canvas.clipPath(path)
        super.dispatchDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        path = Path()
        // The strip spans the full width, from 11dp to 37dp, inside the 48dp-high content added in
        // init.
        path.addRoundRect(
            RectF(
                0f,
                SizeUtils.dp2px(11f).toFloat(),
                width.toFloat(),
                SizeUtils.dp2px(37f).toFloat()
            ), radii, Path.Direction.CW
        )
        contentWidth = w
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val x = event.x
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // x is clamped to the range from radius to contentWidth minus radius, then scaled.
                // For example, with a radius of 39px, a width of 1000 and maxValue 255, x=500
                // gives 255*461/922, which truncates to 127.
                val value = min(
                    max(x, radius), (contentWidth - radius)
                )
                this.value = (maxValue * (value - radius) / (contentWidth - radius * 2))
                    .toInt()
            }
            MotionEvent.ACTION_MOVE -> {
                val upperWidth = min(
                    max(x, radius), (contentWidth - radius)
                )
                viewBinding.ivUpper.layoutParams.width = upperWidth.toInt()
                viewBinding.ivUpper.requestLayout()

                value = (maxValue * (upperWidth - radius) / (contentWidth - radius * 2))
                    .toInt()

                val llp = viewBinding.ivCircle
                    .layoutParams as ViewGroup.MarginLayoutParams
                // The circle's left margin is the thumb position minus the radius, so it runs from
                // 0 up to contentWidth minus twice the radius.
                llp.leftMargin = (upperWidth - radius).toInt()
                listener?.onProgressChanged(value)
            }
            MotionEvent.ACTION_UP -> {
                // Reports the value last set by DOWN or MOVE.
                listener?.onProgressFinished(value)
            }
        }
        return true
    }

    fun setColor(color: ColorStyle) {
        downResource = ResourcesCompat.getDrawable(context.resources, color.barBg, null)
        upperResource = ResourcesCompat.getDrawable(context.resources, color.barProgress, null)
        downResource?.let {
            viewBinding.ivDown.background = it
        }
        upperResource?.let {
            viewBinding.ivUpper.background = it
        }
        viewBinding.ivCircle.setImageResource(R.mipmap.read_bar_circle)
    }

    fun setCurrentValue(value: Int) {
        // Posted so that it runs after layout. It skips the resize while contentWidth is still 0,
        // but value is stored straight away regardless.
        post {
            if (contentWidth == 0) {
                return@post
            }
            // At value equal to maxValue, the upper width becomes contentWidth minus radius, which
            // matches the touch clamp.
            viewBinding.ivUpper.layoutParams.width = radius.toInt() + (((contentWidth - radius * 2) * value / maxValue).toInt())
            viewBinding.ivUpper.requestLayout()

            val width = Math.max(((contentWidth - radius * 2) * value / maxValue).toInt(), 0)
            val llp = viewBinding.ivCircle.layoutParams as ViewGroup.MarginLayoutParams
            // The circle margin is capped at contentWidth minus twice the radius so it stays
            // inside the track.
            llp.leftMargin = Math.min(
                width,
                contentWidth - radius.toInt() * 2
            )
        }
        this.value = value
    }

    interface ProgressListener {
        fun onProgressChanged(progress: Int)
        fun onProgressFinished(progress: Int)
    }

}
