/*
 * Shows a list of GameBean items in a RecyclerView. Each row is inflated from item_home_game and
 * gets the game's icon as its background, its name and its player count. Tapping a row passes its
 * position to the listener given to the constructor. notifyDataChange swaps in a new list and
 * refreshes every row.
 */
package game.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.norlaro.calendar.ui.money.home.bean.GameBean
import com.lucky.calendar.R

class GameListAdapter(val listener: (position: Int) -> Unit) : RecyclerView.Adapter<GameListAdapter.GameViewHolder>() {

	var games = ArrayList<GameBean>()
		private set

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameViewHolder {
		val view = LayoutInflater
			.from(parent.context)
			.inflate(R.layout.item_home_game, parent, false)
		return GameViewHolder(view)
	}

	override fun onBindViewHolder(holder: GameViewHolder, position: Int) {
		holder.bindView(position)
	}

	override fun getItemCount() = games.size

	fun notifyDataChange(datas: ArrayList<GameBean>) {
		// Keeps the caller's list object rather than a copy, so call this again after changing
		// that list to refresh the rows.
		games = datas
		notifyDataSetChanged()
	}

	inner class GameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

		private val contentLayout: ConstraintLayout = itemView.findViewById(R.id.clContent)
		private val nameView: TextView = itemView.findViewById(R.id.tvName)
		private val personNumView: TextView = itemView.findViewById(R.id.tvPersonNum)

		fun bindView(position: Int) {
			contentLayout.setBackgroundResource(games[position].gameIcon)
			nameView.text = games[position].gameName
			personNumView.text = games[position].gamePersonNum

			contentLayout.setOnClickListener {
				onItemClick(position)
			}
		}

		private fun onItemClick(position: Int) {
			listener(position)
		}
	}
}
