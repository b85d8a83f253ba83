package cn.garberio.tangram.core.ui.customview.stepper

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import android.widget.ImageButton
import androidx.appcompat.widget.LinearLayoutCompat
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

    private val job by lazy { SupervisorJob() }

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    interface Delegate

    // The delegate is not stored: reading always yields null
    var delagate: Delegate?
        get() = null
        set(value) {}

    private var minusButton = ImageButton(context)
    private var plusButton = ImageButton(context)


    private var valueEdit = EditText(context)

    var value = 1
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

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        job.cancel()
        LogUtils.t("UIStepper onDetachedFromWindow")
    }

}
