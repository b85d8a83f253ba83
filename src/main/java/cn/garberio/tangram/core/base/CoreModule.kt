package cn.garberio.tangram.core.base

import modules.Module

/** The tangram core module, installed by BaseApp. */
class CoreModule : Module {
    override val name: String = "core"
}
