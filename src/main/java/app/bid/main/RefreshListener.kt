/*
 * Empties results before loadResults fills them, so rows are not doubled. The refresh spinner is
 * turned off as soon as loadResults returns.
 */
package app.bid.main

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.talvafen.BajrangStarLine.starline

/**
 * Swipe on the starline screen: the results are loaded afresh, so the old rows go first.
 */
class RefreshListener(private val activity: starline) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.results.clear()
        activity.loadResults()
        activity.swipeRefresh.isRefreshing = false
    }
}
