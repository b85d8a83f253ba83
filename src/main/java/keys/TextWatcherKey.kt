package keys

/** View tag key under which the bound TextWatcher is kept (the data binding adapters' own id). */
object TextWatcherKey {
    @JvmField
    val id: Int = androidx.databinding.library.baseAdapters.R.id.textWatcher
}
