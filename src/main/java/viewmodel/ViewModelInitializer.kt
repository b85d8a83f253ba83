package viewmodel

/**
 * 具有数据的ViewModelInitializer。
 *
 * @param clazz 您想要定义实例化行为的ViewModel的类。
 * @param initializer 应该创建ViewModel实例的lambda。
 *
 * @see ViewModelFactoryBuilder
 */
class ViewModelInitializer(
    private val clazz: Class<*>,
    private val initializer: (ViewModelExtras) -> Any
) {
    fun getClazz(): Class<*> = clazz

    /**
     * The return type is Any, and the factory casts the result to the requested class.
     */
    fun getInitializer(): (ViewModelExtras) -> Any = initializer
}
