// Stand-in for Tencent MMKV (com.tencent.mmkv; its native library cannot load on this host): a key-value
// store per id, kept for real in the app's SharedPreferences file "mmkv_<id>".
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences

class MMKV private constructor(private val prefs: SharedPreferences) {

    fun encode(key: String, value: Boolean): Boolean = put { putBoolean(key, value) }
    fun encode(key: String, value: Int): Boolean = put { putInt(key, value) }
    fun encode(key: String, value: Long): Boolean = put { putLong(key, value) }
    fun encode(key: String, value: Float): Boolean = put { putFloat(key, value) }
    fun encode(key: String, value: String?): Boolean = put { putString(key, value) }

    fun decodeBool(key: String, defaultValue: Boolean = false): Boolean = prefs.getBoolean(key, defaultValue)
    fun decodeInt(key: String, defaultValue: Int = 0): Int = prefs.getInt(key, defaultValue)
    fun decodeLong(key: String, defaultValue: Long = 0L): Long = prefs.getLong(key, defaultValue)
    fun decodeFloat(key: String, defaultValue: Float = 0f): Float = prefs.getFloat(key, defaultValue)
    fun decodeString(key: String, defaultValue: String? = null): String? = prefs.getString(key, defaultValue)

    fun containsKey(key: String): Boolean = prefs.contains(key)
    fun removeValueForKey(key: String) {
        put { remove(key) }
    }

    fun clearAll() {
        put { clear() }
    }

    private inline fun put(edit: SharedPreferences.Editor.() -> Unit): Boolean {
        prefs.edit().apply(edit).apply()
        return true
    }

    companion object {
        private var context: Context? = null
        private var rootDir: String? = null
        private val instances = HashMap<String, MMKV>()

        /** Must run before any store is opened; returns the root directory. */
        @JvmStatic
        fun initialize(context: Context, rootDir: String): String {
            this.context = context.applicationContext ?: context
            this.rootDir = rootDir
            return rootDir
        }

        @JvmStatic
        fun initialize(context: Context): String = initialize(context, context.filesDir.absolutePath + "/mmkv")

        @JvmStatic
        fun getRootDir(): String? = rootDir

        @JvmStatic
        fun mmkvWithID(mmapID: String): MMKV = synchronized(instances) {
            val ctx = context ?: throw IllegalStateException("You should Call MMKV.initialize() first.")
            instances.getOrPut(mmapID) { MMKV(ctx.getSharedPreferences("mmkv_$mmapID", Context.MODE_PRIVATE)) }
        }

        @JvmStatic
        fun defaultMMKV(): MMKV = mmkvWithID("mmkv.default")
    }
}
