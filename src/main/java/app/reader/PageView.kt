/*
 * Draws one TextPage by handing the canvas, page and context to the shared PageRenderer each time
 * the view draws.
 */
package app.reader

import android.content.Context
import android.graphics.Canvas
import android.view.View
import app.page.TextPage
import app.update.PageRenderer

class PageView @JvmOverloads constructor(context: Context, var page: TextPage) :
    View(context, null, 0) {
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        PageRenderer.instance.drawPageContent(
            page,
            canvas,
            context,
            true
        )
    }
}
