package client

import plugins.ClientPlugin

/**
 * Holds the HTTP client plugins the app installs: builder().add(..).exclude(..).install().
 * A plugin whose class is excluded is not installed even if it was added.
 */
object RetrofitClient {
    var plugins: List<ClientPlugin> = emptyList()
        private set

    @JvmStatic
    fun builder() = Builder()

    class Builder internal constructor() {
        private val added = ArrayList<ClientPlugin>()
        private val excluded = HashSet<Class<*>>()

        fun add(plugin: ClientPlugin): Builder = apply { added.add(plugin) }

        fun exclude(type: Class<*>): Builder = apply { excluded.add(type) }

        fun install() {
            plugins = added.filter { it.javaClass !in excluded }
        }
    }
}
