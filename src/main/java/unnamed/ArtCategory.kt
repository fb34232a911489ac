package unnamed

/** A tab of the art filter screen: the filters whose group is [id]. */
data class ArtCategory(val name: String, val id: Int)
