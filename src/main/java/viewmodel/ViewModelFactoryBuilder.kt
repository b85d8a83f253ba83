package viewmodel

import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

/**
 * 用于收集初始化器并构造 ViewModel 工厂。
 * @see ViewModelFactory
 */
class ViewModelFactoryBuilder {
    private val initializers = mutableListOf<ViewModelInitializer>()

    /**
     * 添加一个用于构建 ViewModel 实例的ViewModelInitializer。
     *
     * @param clazz ViewModel subclass for which factory should return new instances.
     * @param initializer lambda that should return newly constructed ViewModel.
     */
    fun <T : Any> addInitializer(clazz: KClass<T>, initializer: (ViewModelExtras) -> T) {
        // Repeated classes are all kept, and the factory uses the last one added.
        initializers += ViewModelInitializer(clazz.java, initializer)
    }

    fun build(): ViewModelProvider.Factory {
        // The factory gets a copied array, so initializers added after build do not reach it.
        return ViewModelFactory(*initializers.toTypedArray())
    }
}
