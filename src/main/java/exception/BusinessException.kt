package exception

/**
 * A request the server answered with a business error that ends the session.
 */
class BusinessException(message: String? = null) : RuntimeException(message)
