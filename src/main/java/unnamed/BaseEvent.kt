package unnamed

/** EventBus message with no payload. */
open class BaseEvent
