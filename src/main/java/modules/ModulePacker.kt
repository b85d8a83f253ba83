package modules

/** A library module the app installs at start. */
interface Module {
    val name: String
}

/** Registry of the installed modules; installing one twice keeps one entry. */
object ModulePacker {
    private val installed = LinkedHashMap<String, Module>()

    @JvmStatic
    fun install(module: Module) {
        installed[module.name] = module
    }

    @JvmStatic
    fun modules(): List<Module> = installed.values.toList()
}
