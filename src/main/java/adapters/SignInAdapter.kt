/*
 * Shows sign-in records as rows inflated from item_sign_in, each with a coin icon and a week name,
 * and reports a tap on a row to the listener as its index. The adapter keeps its own list, fills
 * it only through setSignInBeans, and lets callers read an entry back by index through
 * getSignInBean.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.lucky.calendar.R
import function.ClickListener
import sign.model.SignInRecord

class SignInAdapter(val listener: ClickListener<Int, Unit>)
    : RecyclerView.Adapter<SignInAdapter.SignInViewHolder>() {

    /**
     * The reference is fixed. Its contents are replaced in place by setSignInBeans rather than by
     * assigning a new list.
     */
    val mSignInBeans = ArrayList<SignInRecord>()

    /**
     * Throws IndexOutOfBoundsException for any position outside 0 until mSignInBeans.size.
     */
    fun getSignInBean(position: Int): SignInRecord = mSignInBeans[position]

    override fun onBindViewHolder(holder: SignInViewHolder, position: Int) {
        holder.bindView(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SignInViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.item_sign_in, parent, false)
        return SignInViewHolder(root)
    }

    /**
     * Copies the caller's items into the adapter's own list, so later changes to the argument do
     * not affect the rows. An empty argument leaves zero rows.
     */
    fun setSignInBeans(signInBeans: ArrayList<SignInRecord>) {
        mSignInBeans.clear()
        mSignInBeans.addAll(signInBeans)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = mSignInBeans.size


    inner class SignInViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val clContent = itemView.findViewById<ConstraintLayout>(R.id.clContent)
        private val ivCoinsIcon = itemView.findViewById<ImageView>(R.id.ivCoinsIcon)
        private val tvWeekName = itemView.findViewById<TextView>(R.id.tvWeekName)

        fun bindView(position : Int) {
            // coinsResId is used as a drawable resource id.
            ivCoinsIcon.setImageResource(mSignInBeans[position].coinsResId)
            tvWeekName.text = mSignInBeans[position].weekName
            clContent.setOnClickListener{
                listener.invoke(position)
            }
        }
    }
}
