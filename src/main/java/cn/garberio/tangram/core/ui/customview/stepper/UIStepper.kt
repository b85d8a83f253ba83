/*
 * Lays out a minus button, a numeric text field and a plus button around an integer value. The
 * buttons call stepBy, which clamps the value to minValue..maxValue, shows it and notifies
 * onValueChangeListener; the min, max and default setters clamp and show it without notifying.
 * Each assignment to value passes through its private setter, which updates the buttons' enabled
 * state.
 */
package cn.garberio.tangram.core.ui.customview.stepper

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.Gravity
import android.widget.EditText
import android.widget.ImageButton
import androidx.appcompat.widget.LinearLayoutCompat
import cn.garberio.tangram.core.R
import com.blankj.utilcode.util.LogUtils
import kotlin.coroutines.CoroutineContext
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

@Suppress("SameParameterValue", "UNUSED")
class UIStepper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs), CoroutineScope {

    /**
     * Main-thread coroutines started on this view share this job; a SupervisorJob keeps one
     * failing child from cancelling the others, and onDetachedFromWindow cancels it.
     */
    private val job by lazy { SupervisorJob() }

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    interface Delegate

    var delegate: Delegate? = null

    private var minusButton = ImageButton(context)
    private var plusButton = ImageButton(context)


    private var valueEdit = EditText(context)

    var value = 1
        /**
         * A button turns off only when value equals its bound exactly, e.g. with 1..5, value 5
         * disables plus and value 4 enables both.
         */
        private set(value) {
            field = value
            minusButton.isEnabled = value != minValue
            plusButton.isEnabled = value != maxValue
        }

    var minValue = 1
        set(value) {
            field = value
            this.value = max(this.value, value)
            valueEdit.setText(this.value.toString())
        }

    var maxValue = 5
        set(value) {
            field = value
            this.value = min(this.value, value)
            valueEdit.setText(this.value.toString())
        }

    var stepValue = 1

    var defaultValue = 1
        set(value) {
            field = value
            // Clamps into minValue..maxValue, so with 1..5 a default of 9 is stored as 5 and
            // becomes the current value.
            if (value < minValue) {
                field = minValue
            } else if (value > maxValue) {
                field = maxValue
            }
            this.value = field
            valueEdit.setText(this.value.toString())
        }

    val enabled: Boolean = true

    var onValueChangeListener: ((Int, value: Nothing?) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        minusButton.setImageResource(R.drawable.controls_ic_minus)
        plusButton.setImageResource(R.drawable.controls_ic_plus)
        valueEdit.inputType = InputType.TYPE_CLASS_NUMBER
        valueEdit.gravity = Gravity.CENTER
        valueEdit.setText(value.toString())
        minusButton.setOnClickListener { stepBy(-stepValue) }
        plusButton.setOnClickListener { stepBy(stepValue) }
        addView(minusButton)
        addView(valueEdit)
        addView(plusButton)
        // 初始值也要更新按钮状态
        value = value
    }

    /**
     * Moves the value by delta within minValue..maxValue and tells the listener when it changed.
     */
    private fun stepBy(delta: Int) {
        // Clamps before comparing: at value 5 with max 5, a +1 step gives min(5, max(1, 6)) = 5,
        // so nothing is redrawn and the listener is not called.
        val newValue = min(maxValue, max(minValue, value + delta))
        if (newValue == value) return
        value = newValue
        valueEdit.setText(value.toString())
        onValueChangeListener?.invoke(value, null)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        job.cancel()
        LogUtils.i("UIStepper onDetachedFromWindow")
    }

}
