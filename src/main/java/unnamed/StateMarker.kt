package unnamed

/** Marker of a state object such as ActiveState (the copied coroutine state's "not completed" marker). */
interface StateMarker
