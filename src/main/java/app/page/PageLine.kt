/*
 * Plain holder of one line's data.
 */
package app.page

/** One drawn line of a page: its text, the segment it belongs to ([position]) and its page. */
class PageLine(private val text: String, val position: Int, private val pageIndex: Int, val isTitle: Boolean) {

    fun text(): String = text

    fun pageIndex(): Int = pageIndex

    /**
     * Returns the bare text, so a line prints or joins as its text.
     */
    override fun toString(): String = text
}
