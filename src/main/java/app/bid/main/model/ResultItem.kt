package app.bid.main.model

/**
 * One starline slot, in the order starline reads the server's keys.
 */
class ResultItem(
    val closeResult: String,
    val closeTime: String,
    val gameId: String,
    val gameName: String,
    val gameNameHindi: String,
    val msg: String,
    val msgStatus: Int,
    val openResult: String,
    val openTime: String,
    val openTimeSort: String
)
