package unnamed

/** The pages of a decorated sticker; the sizes of its corner icons and centre button, set when the icons load. */
class StickerPager(var pages: Int = 1) {
    companion object {
        var iconSize = 0
        var buttonWidth = 0
        var buttonHeight = 0
    }
}
