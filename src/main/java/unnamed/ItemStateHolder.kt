package unnamed

/** A list that keeps an [ItemState] for each bound position. */
interface ItemStateHolder {
    val itemStates: HashMap<Int, ItemState>
}
