/*
 * Turns MotionEvents into multi-touch gesture callbacks. onTouchEvent works out a focal point, a
 * span from the pointers' average deviation and the angle of the line between two pointers, then
 * reports changes to the TransformListener. Each pointer going down or up ends any running gesture
 * and resets the start and previous values. A new gesture begins once span or focus moves past
 * slop thresholds taken from ViewConfiguration, and only if onGestureBegin returns true. Deltas
 * and the scale factor compare the current move with the previous one, and the getters report
 * state as of the latest event, so listeners can read them during callbacks.
 */
package unnamed

import android.content.Context
import android.view.MotionEvent
import android.view.ViewConfiguration

class TransformGestureDetector(context: Context, private val listener: TransformListener) {
    interface TransformListener {
        fun onTransform(detector: TransformGestureDetector?)
        fun onScale(detector: TransformGestureDetector?)
        fun onGestureEnd(detector: TransformGestureDetector?)
        fun onGestureBegin(detector: TransformGestureDetector?): Boolean
        fun onRotate(detector: TransformGestureDetector?)
        fun onTranslate(detector: TransformGestureDetector?)
    }

    /**
     * No-op listener whose onGestureBegin returns true, so gestures start unless a subclass
     * overrides it.
     */
    open class TransformListenerAdapter : TransformListener {
        override fun onTransform(detector: TransformGestureDetector?) {
        }

        override fun onScale(detector: TransformGestureDetector?) {
        }

        override fun onGestureEnd(detector: TransformGestureDetector?) {
        }

        override fun onGestureBegin(detector: TransformGestureDetector?): Boolean {
            return true
        }

        override fun onRotate(detector: TransformGestureDetector?) {
        }

        override fun onTranslate(detector: TransformGestureDetector?) {
        }
    }

    private var prevSpan = 0f
    private var span = 0f
    private var inProgress = false
    private var prevEventTime: Long = 0
    private var startFocusX = 0f
    private var startSpan = 0f
    private var focusX = 0f
    private var prevFocusY = 0f
    private var prevFocusX = 0f
    private var eventTime: Long = 0
    private var focusY = 0f
    private var startFocusY = 0f
    private var prevAngle = 0f
    private var angle = 0f
    /**
     * Squared so the focus test at the begin check can compare against squared distance without a
     * square root.
     */
    private val touchSlopSquared: Int
    private val spanSlop: Int
    fun getFocusY(): Float {
        return focusY
    }

    fun getDeltaAngle(): Float {
        return angle - prevAngle
    }

    fun getDeltaFocusY(): Float {
        return focusY - prevFocusY
    }

    fun getDeltaFocusX(): Float {
        return focusX - prevFocusX
    }

    fun getTimeDelta(): Long {
        return eventTime - prevEventTime
    }

    fun getEventTime(): Long {
        return eventTime
    }

    /**
     * A null event changes nothing and is still reported as handled.
     */
    fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) {
            return true
        }
        eventTime = event.eventTime
        val action = event.actionMasked
        val count = event.pointerCount
        val endEvent = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
        // Down, up and cancel all end a running gesture; up and cancel then return before any
        // values are recomputed.
        if (action == MotionEvent.ACTION_DOWN || endEvent) {
            if (inProgress) {
                listener.onGestureEnd(this)
                inProgress = false
            }
            if (endEvent) {
                return true
            }
        }
        // True for any change in the set of pointers, which forces the reset of start and previous
        // values below.
        val devDown = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_POINTER_DOWN
        val devUp = action == MotionEvent.ACTION_POINTER_UP
        // The pointer being lifted is excluded from the averages, so values already reflect the
        // remaining pointers.
        val skipIndex = if (devUp) event.actionIndex else -1

        // Determine focal point
        var sumX = 0f
        var sumY = 0f
        // On pointer up at least two pointers are down, so div is at least 1; for example, with
        // three pointers and one lifting, the sums are divided by 2.
        val div = if (devUp) count - 1 else count
        for (i in 0 until count) {
            if (skipIndex == i) continue
            sumX += event.getX(i)
            sumY += event.getY(i)
        }
        val focusX = sumX / div
        val focusY = sumY / div

        // Determine average deviation from focal point
        var devSumX = 0f
        var devSumY = 0f
        for (i in 0 until count) {
            if (skipIndex == i) continue
            devSumX += Math.abs(event.getX(i) - focusX)
            devSumY += Math.abs(event.getY(i) - focusY)
        }
        // Doubling the mean deviation gives the pointer distance for two pointers: at x=100 and
        // x=300 the focus is 200, each deviation is 100 and devX is 200.
        val devX = devSumX / div * 2
        val devY = devSumY / div * 2
        var spanX = 0f
        var spanY = 0f
        var angle = 0f
        // Angle of the line through the first two pointers that stay down
        outer@ for (i in 0 until count) {
            if (skipIndex == i) continue
            for (j in i + 1 until count) {
                if (skipIndex == j) continue
                spanX = event.getX(i) - event.getX(j)
                spanY = event.getY(i) - event.getY(j)
                // atan2 yields -180 to 180 degrees, so shifting by 360 and taking the modulo maps
                // it to 0 up to 360; for example, -90 becomes 270.
                angle = ((Math.toDegrees(Math.atan2(spanY.toDouble(), spanX.toDouble())) + FULL_CIRCLE_DEGREES) % FULL_CIRCLE_DEGREES).toFloat()
                break@outer
            }
        }
        val spanMean: Float
        // Combined span, for example devX 300 and devY 400 give 500.
        spanMean = Math.hypot(devX.toDouble(), devY.toDouble()).toFloat()

        // Dispatch begin/end events as needed.
        // When the set of pointers changes, the running gesture ends and the start values are reset.
        val wasInProgress = inProgress
        if (inProgress && devDown) {
            listener.onGestureEnd(this)
            inProgress = false
        }
        if (devDown) {
            span = spanMean
            prevSpan = spanMean
            startSpan = spanMean
            this.focusX = focusX
            prevFocusX = focusX
            startFocusX = focusX
            this.focusY = focusY
            prevFocusY = focusY
            startFocusY = focusY
            this.angle = angle
            prevAngle = angle
        }
        // A gesture ended by a pointer change restarts at once; otherwise it needs span to move
        // beyond spanSlop or the focus to move beyond the touch slop, for example more than 8 px
        // when touchSlop is 8 and touchSlopSquared is 64.
        if (!inProgress && (wasInProgress || Math.abs(spanMean - startSpan) > spanSlop
                        || Math.pow((this.focusX - startFocusX).toDouble(), 2.0) + Math.pow((this.focusY - startFocusY).toDouble(),
                        2.0) > touchSlopSquared)) {
            span = spanMean
            prevSpan = spanMean
            prevEventTime = eventTime
            this.focusX = focusX
            prevFocusX = focusX
            this.focusY = focusY
            prevFocusY = focusY
            this.angle = angle
            prevAngle = angle
            // The listener decides whether the gesture actually starts.
            inProgress = listener.onGestureBegin(this)
        }

        // Handle motion; focal point and span/scale factor are changing.
        if (action == MotionEvent.ACTION_MOVE) {
            span = spanMean
            this.focusX = focusX
            this.focusY = focusY
            this.angle = angle
            if (inProgress) {
                if (getScaleFactor() != DEFAULT_SCALE) {
                    listener.onScale(this)
                }
                if (getDeltaAngle() != ZERO_ROTATION) {
                    listener.onRotate(this)
                }
                if (getDeltaFocusX() != ZERO_TRANSLATION || getDeltaFocusY() != ZERO_TRANSLATION) {
                    listener.onTranslate(this)
                }
                // Translation alone does not trigger onTransform; only scale or rotation does.
                if (getScaleFactor() != DEFAULT_SCALE || getDeltaAngle() != ZERO_ROTATION) {
                    listener.onTransform(this)
                }
            }
            // Previous values follow every move even when no gesture is running, so deltas always
            // cover a single move.
            prevSpan = span
            prevFocusX = this.focusX
            prevFocusY = this.focusY
            prevAngle = this.angle
            prevEventTime = eventTime
        }
        return true
    }

    fun getScaleFactor(): Float {
        // A zero previous span yields 1 instead of dividing by zero; otherwise, for example, span
        // 300 after 200 gives 1.5.
        return if (prevSpan > 0) span / prevSpan else DEFAULT_SCALE
    }

    fun isInProgress(): Boolean {
        return inProgress
    }

    fun getFocusX(): Float {
        return focusX
    }

    companion object {
        @JvmField
        val EMPTY: String = CipherUtil.decrypt("")
        const val FULL_CIRCLE_DEGREES = 360
        const val ZERO_ROTATION = 0f
        const val ZERO_TRANSLATION = 0f
        const val DEFAULT_SCALE = 1f
    }

    /**
     * Span slop is twice the scaled touch slop.
     */
    init {
        val config = ViewConfiguration.get(context)
        val touchSlop = config.scaledTouchSlop
        touchSlopSquared = touchSlop * touchSlop
        spanSlop = config.scaledTouchSlop * 2
    }
}
