package select

/**
 * The builder side of a select: the clauses whose results have type [R].
 */
interface SelectBuilder<in R>
