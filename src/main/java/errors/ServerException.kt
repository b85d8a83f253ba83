package errors

/**
 * An error the server reports for a request; its message is the server's own text.
 */
open class ServerException(message: String? = null) : RuntimeException(message)
