package unnamed

/** Posted when a new work was saved, so lists reload. */
class RefreshEvent : BaseEvent()
