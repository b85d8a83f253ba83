package select

val defaultClause: (Any?, Any?, Any?) -> Any? = { _, _, _ -> null }

/**
 * Separate marker objects, compared by identity. The names only show up in toString.
 */
private val stateReg = Symbol("STATE_REG")
private val stateCompleted = Symbol("STATE_COMPLETED")
private val stateCancelled = Symbol("STATE_CANCELLED")
private val noResult = Symbol("NO_RESULT")
private val paramClause0 = Symbol("PARAM_CLAUSE_0")

/**
 * A named marker object; two markers are told apart by identity.
 */
private class Symbol(private val symbol: String) {
    override fun toString(): String = "<$symbol>"
}
