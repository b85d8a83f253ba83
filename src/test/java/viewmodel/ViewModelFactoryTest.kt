/*
 * Tests the factory built by ViewModelFactoryBuilder. For a class, it creates the view model from
 * the last initializer registered for exactly that class. A subclass has no initializer of its own
 * and is rejected with an IllegalArgumentException.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test

class ViewModelFactoryTest {

    open class CounterViewModel(val start: Int) : ViewModel()
    class NamedViewModel(val name: String) : ViewModel()
    class SubCounterViewModel : CounterViewModel(0)

    /**
     * CounterViewModel is registered twice, with 1 and then 2, so the test can tell which
     * initializer wins.
     */
    private val factory = ViewModelFactoryBuilder().apply {
        addInitializer(CounterViewModel::class) { CounterViewModel(1) }
        addInitializer(NamedViewModel::class) { NamedViewModel("main") }
        addInitializer(CounterViewModel::class) { CounterViewModel(2) }
    }.build()

    @Test
    fun providerCreatesTheViewModelOfTheLastMatchingInitializer() {
        val provider = ViewModelProvider(ViewModelStore(), factory)
        val counter = provider[CounterViewModel::class.java]
        // The value 2 shows that the later registration replaced the first.
        assertEquals(2, counter.start)
        assertEquals("main", provider[NamedViewModel::class.java].name)
        // A second request for the same class returns the instance already kept in the
        // ViewModelStore, without calling the factory again.
        assertSame(counter, provider[CounterViewModel::class.java])
    }

    @Test
    fun onlyTheExactClassMatches() {
        val provider = ViewModelProvider(ViewModelStore(), factory)
        val error = assertThrows(IllegalArgumentException::class.java) {
            // SubCounterViewModel extends CounterViewModel but has no initializer of its own, so
            // the parent's initializer does not apply.
            provider[SubCounterViewModel::class.java]
        }
        assertEquals("No initializer set for given class ${SubCounterViewModel::class.java.name}", error.message)
    }
}
