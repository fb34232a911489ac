package unnamed

/** Posted when the open-screen ad shown on return to the app has ended. */
class OpenAdEvent : BaseEvent()
