// Stand-in for MMKV-KTX (com.dylanc.mmkv), the MMKV property-delegate helper the shrunk build named z1.*:
// an owner holding an MMKV store and Boolean/Int/Long property delegates keyed by the property name, with defaults.
package com.dylanc.mmkv

import com.tencent.mmkv.MMKV
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

interface MMKVOwner {
    val kv: MMKV
}

private inline fun <T> MMKVOwner.mmkvProperty(
    crossinline decode: MMKV.(String) -> T,
    crossinline encode: MMKV.(String, T) -> Unit
): ReadWriteProperty<MMKVOwner, T> = object : ReadWriteProperty<MMKVOwner, T> {
    override fun getValue(thisRef: MMKVOwner, property: KProperty<*>): T = thisRef.kv.decode(property.name)
    override fun setValue(thisRef: MMKVOwner, property: KProperty<*>, value: T) = thisRef.kv.encode(property.name, value)
}

fun MMKVOwner.mmkvBool(default: Boolean = false) =
    mmkvProperty({ decodeBool(it, default) }, { k, v -> encode(k, v) })

fun MMKVOwner.mmkvInt(default: Int = 0) =
    mmkvProperty({ decodeInt(it, default) }, { k, v -> encode(k, v) })

fun MMKVOwner.mmkvLong(default: Long = 0L) =
    mmkvProperty({ decodeLong(it, default) }, { k, v -> encode(k, v) })
