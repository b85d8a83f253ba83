/*
 * A ViewModelExtras whose map starts as a copy of initialExtras' entries and can then be changed
 * through the indexing operator.
 */
package viewmodel

/**
 *
 * 可变的 ViewModelExtras，初始内容复制自作为参数传递的 initialExtras。
 */
class MutableExtras(initialExtras: ViewModelExtras = ViewModelExtras.EmptyExtras) :
    ViewModelExtras() {

    init {
        getData().putAll(initialExtras.getData())
    }

    override operator fun get(key: Key): Any? = getData()[key]


    operator fun set(key: ViewModelExtras.Key, value: Any?) {
        getData()[key] = value
    }

}
