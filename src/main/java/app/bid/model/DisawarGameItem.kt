package app.bid.model

/**
 * One desawar market: star1 and star2 are its open and close results ("" until declared) and
 * status is 1 while it takes bids, 0 once closed.
 */
class DisawarGameItem(
    val title: String,
    val openTime: String,
    val closeTime: String,
    val star1: String,
    val star2: String,
    val status: Int,
    val id: String
)
