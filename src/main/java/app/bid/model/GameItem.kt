package app.bid.model

/**
 * One market row of the home list, in the order MainActivity reads the server's keys: star1 is the
 * open result, star2 the close result, status the msg_status and playnowtext the msg.
 */
class GameItem(
    val star2: String,
    val closeTime: String,
    val id: String,
    val title: String,
    val titleHindi: String,
    val titleLetter: String,
    val playnowtext: String,
    val status: Int,
    val star1: String,
    val openTime: String,
    val openTimeSort: String,
    val chartUrl: String
)
