package unnamed

/** Asks the main screen to show the new-user gift; [type] 1 picks the second gift slot. */
class NewUserGiftEvent(private val type: Int = 0) {
    fun getType(): Int = type
}
