/*
 * ViewHolder base that stores an optional item and its view's context, leaving drawing to
 * bindData, which receives the item, its position and the owning adapter.
 */
package app.ui3

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private var data: T? = null
    private var context: Context = itemView.context

    fun setData(data: T?) : Unit {
        this.data = data
    }

    abstract fun bindData(data: T, position: Int, adapter: BaseRecyclerAdapter<T>)
}
