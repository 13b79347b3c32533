package app.bid

import com.talvafen.BajrangStarLine.Game_bid

/**
 * Remove control of a listed open/close (Half / Full Sangam) bid; a row goes the same way as a
 * single-number one.
 */
class BidRowCloseListener(game: Game_bid) : BidRowClickListener(game)
