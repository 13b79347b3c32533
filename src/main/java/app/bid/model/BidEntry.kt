package app.bid.model

/**
 * One listed bid: digits (and closeDigits for the sangam variants) with its points, in the session
 * ("Open", "Close" or "") it was placed for, on the given date.
 */
class BidEntry(
    var id: String,
    var date: String,
    var session: String,
    var digits: String,
    var closeDigits: String,
    var points: String
)
