/*
 * Stores a payload, a primary clause, an optional fallback, and the shared defaultClause that
 * returns null.
 */
package select

class SelectImpl<in Q>(
    private val payload: Any?,
    private val primaryClause: (Q, Any?, Any?) -> Any?,
    private val fallbackClause: ((Q, Any?, Any?) -> Any?)? = null
) : SelectBuilder<Q> {

    private val defaultClause: (Q, Any?, Any?) -> Any? = select.defaultClause

}
