package app.bid.core.model

/**
 * One bid of variant 10 (Sp, Dp, Tp Motors) as placeFlagBid returns it: the pana it stands for,
 * with its digits, points and session.
 */
class BidItem(
    var session: String,
    var digits: String,
    var closeDigits: String,
    var points: String,
    var pana: String
)
