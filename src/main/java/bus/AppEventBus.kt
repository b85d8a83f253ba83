package bus

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * The app's one event bus: one channel per event class. Not sticky: an observer only receives
 * events posted after it started observing.
 */
object AppEventBus {
    private val channels = HashMap<Class<*>, Channel<*>>()

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T : Any> with(type: Class<T>): Channel<T> = channels.getOrPut(type) { Channel<T>() } as Channel<T>

    fun <T : Any> liveData(type: Class<T>): Channel<T> = with(type)

    class Channel<T : Any> : MutableLiveData<T>() {
        private var sent = 0

        fun post(event: T) {
            if (Looper.myLooper() == Looper.getMainLooper()) setValue(event) else postValue(event)
        }

        override fun setValue(value: T) {
            sent++
            super.setValue(value)
        }

        override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
            var last = sent
            super.observe(owner) { if (sent > last) { last = sent; observer.onChanged(it) } }
        }
    }
}
