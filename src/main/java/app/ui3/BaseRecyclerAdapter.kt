/*
 * Generic adapter base over BaseViewHolder whose binding does nothing unless a subclass overrides
 * it.
 */
package app.ui3

import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerAdapter<T> :
    RecyclerView.Adapter<BaseViewHolder<T>>() {


    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {

    }

}
