package function

/** A click on a list item: the adapters call it with the item's position. */
typealias ClickListener<T, R> = (T) -> R
