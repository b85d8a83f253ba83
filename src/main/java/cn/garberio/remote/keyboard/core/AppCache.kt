package cn.garberio.remote.keyboard.core

import com.tencent.mmkv.MMKV

import z1.a_2
import z1.b_2

object AppCache:b_2 {

    /**
     * Every access asks MMKV for the "keyboard" instance; all properties below read and write that
     * one store.
     */
    override val kv: MMKV
        get() = MMKV.mmkvWithID("keyboard")

    var isAccessibility by a_2.a(this, true)

    var isCopyShare by a_2.a(this, true)

    var isFrist by a_2.a(this, true)

    var isTestGuide by a_2.a(this, true)

    var isHomeFrist by a_2.a(this, true)

    var isTestFrist by a_2.a(this, true)

    var mode by a_2.b(this, 0)

    var clearMode by a_2.b(this, 0)

    var language by a_2.b(this, 0)

    var enterTime by a_2.c(this, 0L)

    var imageTime by a_2.c(this, 0L)

}
