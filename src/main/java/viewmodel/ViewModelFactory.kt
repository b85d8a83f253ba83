/*
 * Builds ViewModels by matching the requested class against its initializers; the AndroidX create
 * ignores CreationExtras and passes EmptyExtras.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

@Suppress("UNCHECKED_CAST")
class ViewModelFactory(private vararg val initializers: ViewModelInitializer) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
        create(modelClass, ViewModelExtras.EmptyExtras)

    fun <T : ViewModel> create(modelClass: Class<T>, extras: ViewModelExtras): T {
        var viewModel: T? = null
        // 每个匹配的初始化器都会执行，以最后一个匹配的结果为准
        for (initializer in initializers) {
            // Matching is exact class equality, so a subclass or superclass never matches.
            if (modelClass == initializer.getClazz()) {
                viewModel = initializer.getInitializer().invoke(extras) as? T
            }
        }
        // Also thrown if the last matching lambda's result fails the cast and becomes null.
        return viewModel ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
    }
}
