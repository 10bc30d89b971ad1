/*
 * Returns list[index], throwing NullPointerException when the list or the item itself is null.
 */
package bill.ui

object ListUtils {
    @JvmStatic
    fun <T> getNonNullItem(list: List<T>?, index: Int): T {
        list!!
        val item = list[index]
        item!!

        return item
    }
}
