/*
 * Draws a horizontal divider on list rows tagged as group rows and reserves vertical space above
 * them. Both drawing and spacing use the same tag check and the divider's intrinsic height.
 */
package co.uk.evmeto.manage.presentation.list

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.support.v7.widget.RecyclerView
import android.view.View
import uk.co.evmeto.android.R

class GroupDividerDecoration(tagId: Int, divider: Drawable) : RecyclerView.ItemDecoration() {
    private val divider: Drawable
    private val groupTagId: Int
    private fun isGroupView(view: View): Boolean {
        val isGroup: Any? = view.getTag(groupTagId)
        // Only a tag equal to Boolean true counts; a missing tag or any other value means no
        // divider and no extra space.
        return isGroup == true
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // The divider spans the padded width; for example, a width of 1080 with 16 padding on each
        // side gives left 16 and right 1064.
        val left: Int = parent.getPaddingLeft()
        val right: Int = parent.getWidth() - parent.getPaddingRight()
        val childCount: Int = parent.getChildCount()
        for (i in 0 until childCount) {
            val child: View = parent.getChildAt(i)
            if (isGroupView(child)) {
                val params: RecyclerView.LayoutParams =
                    child.getLayoutParams() as RecyclerView.LayoutParams
                val top: Int = child.getTop() + params.topMargin
                val bottom: Int = top + divider.getIntrinsicHeight()
                divider.setBounds(left, top, right, bottom)
                divider.draw(c)
            }
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        if (isGroupView(view)) {
            // This sets left 0, top to the divider height, right 0 and bottom 0, which pushes each
            // group row down by that height.
            outRect[0, divider.getIntrinsicHeight(), 0] = 0
            return
        }
        super.getItemOffsets(outRect, view, parent, state)
    }

    init {
        // The group tag id is always R.id.tag_group; tagId is not used.
        groupTagId = R.id.tag_group
        this.divider = divider
    }
}
