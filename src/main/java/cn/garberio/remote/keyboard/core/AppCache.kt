/*
 * Persistent app settings kept in the MMKV store with ID "keyboard". Each delegated property reads
 * or writes that store on access and falls back to its default when the key is absent.
 */
package cn.garberio.remote.keyboard.core

import com.tencent.mmkv.MMKV

import com.dylanc.mmkv.MMKVOwner
import com.dylanc.mmkv.mmkvBool
import com.dylanc.mmkv.mmkvInt
import com.dylanc.mmkv.mmkvLong

object AppCache:MMKVOwner {

    /**
     * The getter calls mmkvWithID on every access rather than caching the instance.
     */
    override val kv: MMKV
        get() = MMKV.mmkvWithID("keyboard")

    var isAccessibility by mmkvBool(true)

    var isCopyShare by mmkvBool(true)

    var isFrist by mmkvBool(true)

    var isTestGuide by mmkvBool(true)

    var isHomeFrist by mmkvBool(true)

    var isTestFrist by mmkvBool(true)

    var mode by mmkvInt(0)

    var clearMode by mmkvInt(0)

    var language by mmkvInt(0)

    var enterTime by mmkvLong(0L)

    var imageTime by mmkvLong(0L)

}
