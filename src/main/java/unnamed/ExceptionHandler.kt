/*
 * Subclasses serve directly as lambdas receiving a possibly null Throwable cause.
 */
package unnamed

/**
 * Exception handler
 */
abstract class ExceptionHandler
    : (Throwable?) -> Unit {
    abstract override fun invoke(cause: Throwable?)
}
