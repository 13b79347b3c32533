/*
 * Builds a bid-entry screen whose layout, labels and suggestion lists depend on the "id" string
 * extra. onCreate binds the views, reads the user id and the game extras, and sets the title,
 * visibility and radio state for the chosen variant. It also fills the numbers and pana lists that
 * back two AutoCompleteTextViews, and hands this activity to listener classes from app.bid.core
 * for picks, radio changes and button clicks. dateApi then fetches the wallet amount, bid limits
 * and dates for the game in the background and writes them into fields and views. showDialog lists
 * the pending bids in a confirm dialog whose buttons are handled by BidCancelClickListener and
 * BidSubmitClickListener.
 */
package com.talvafen.BajrangStarLine

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import app.bid.core.BackClickListener
import app.bid.core.BidCancelClickListener
import app.bid.BidSubmitClickListener
import app.bid.BidSubmitListener
import app.bid.core.FirstGroupCheckListener
import app.bid.core.NumbersDismissListener
import app.bid.core.NumbersItemClickListener
import app.bid.core.PanaDismissListener
import app.bid.core.PanaItemClickListener
import app.bid.core.RadioGroupCheckListener
import app.bid.core.SecondGroupCheckListener
import app.bid.core.SubmitClickListener
import app.bid.core.ThirdGroupCheckListener
import app.adapter.BidAdapter
import app.bid.core.adapter.BidDialogAdapter
import app.bid.core.adapter.BidHolder
import app.bid.core.adapter.MotorsDialogAdapter
import app.bid.model.BidEntry
import app.bid.core.model.BidItem
import app.bid.network.NetworkApi

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Game_bid : AppCompatActivity() {
    /**
     * bidRate is a compile-time constant of 0 held in the companion, so it is shared by every
     * instance and can be read as Game_bid.bidRate without an activity.
     */
    companion object {
        const val bidRate = 0
    }
    /**
     * Set in onCreate for variants 1, 3 to 6 and 8 to 10: "2" when gameStatus is "2", together
     * with radiomale disabled and radiofemale checked, otherwise "1" with radiomale checked.
     * Variants 2 and 7 never assign it, so it stays "" there.
     */
    var type: String = ""
    var position: Int = 0
    /**
     * Holds the raw "id" extra. The default "0" is always replaced in onCreate, which throws if
     * the extra is missing. onCreate and showDialog both branch on this string, and "10" reaches
     * its own onCreate branch only after the contains checks for "2" to "9" have all failed.
     */
    var gameType: String = "0"
    var gameTitle: String? = ""
    /**
     * Filled from "wallet_amt" in the bid-details response and shown in tvwallet. It stays ""
     * until that response arrives.
     */
    var walletAmount: String? = ""
    /**
     * Stored from "new_date" in the response, while edtdate shows the separate "date" value
     * instead.
     */
    var newDate: String? = ""
    /**
     * Both limits stay 0 until dateApi gets a successful response whose strings parse as integers.
     */
    var maxBidAmount: Int = 0
    var minBidAmount: Int = 0
    var response: Int = 0
    /**
     * Read from the "gameid" extra and sent as game_id by dateApi. It is null when the extra is
     * missing.
     */
    var gameId: String? = ""
    /**
     * Read from the "game_status" extra. Only the value "2" changes what onCreate does, by
     * switching type and the radio buttons.
     */
    var gameStatus: String? = ""
    /**
     * Running total of the listed bids' points, kept as a string; "0" while nothing is listed.
     */
    var totalPoints: String? = "0"
    var availablePoints: Int = 0
    /**
     * "1" or "0" from the three motor radio groups of variant 10. The layout starts with each
     * group's first button checked, so all three start at "1".
     */
    var spFlag: String = "1"
    var dpFlag: String = "1"
    var tpFlag: String = "1"
    /**
     * Every lateinit view below is bound in onCreate after setContentView. Reading one before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var buttonLayout: RelativeLayout
    lateinit var btnsubmit: Button
    lateinit var btnnext: Button
    lateinit var rvadd: RecyclerView
    lateinit var tvtite: TextView
    lateinit var tvsession: TextView
    lateinit var rlsession: RelativeLayout
    lateinit var tvclose: TextView
    lateinit var tvopen: TextView
    lateinit var rlclose: RelativeLayout
    lateinit var tvwallet: TextView
    /**
     * BidEntry rows that showDialog lists for every variant except "10". showDialog casts this
     * list to ArrayList, so it must keep an ArrayList instance.
     */
    var bidItems: MutableList<BidEntry> = ArrayList()
    private var gameItem: String = "0"
    lateinit var bitFormAdapter: BidAdapter
    lateinit var rgmotors: RelativeLayout
    lateinit var radiogroup1: RadioGroup
    lateinit var rgm1p: RadioButton
    lateinit var radiogroup2: RadioGroup
    lateinit var rgm2p: RadioButton
    lateinit var radiogroup3: RadioGroup
    lateinit var rgm3p: RadioButton
    var oldPage: String = ""
    var newPage: String = ""
    var oldSession: String = ""
    var newSession: String = ""
    var dAda: String = ""
    var gAmt: String = ""
    private lateinit var holder: BidHolder
    lateinit var mainLayout: RelativeLayout
    /**
     * BidItem rows that showDialog hands to MotorsDialogAdapter for variant "10". It has the same
     * ArrayList requirement as bidItems.
     */
    var bidItemList: MutableList<BidItem> = ArrayList()
    /**
     * Comes from the "user_id" preference in "MyPrf" and is null when that key was never stored.
     */
    var userId: String? = ""
    lateinit var imgback: ImageView
    lateinit var mEditDigits: EditText
    lateinit var edtdate: TextView
    lateinit var codeInput: EditText
    /**
     * Suggestion source for autoCompleteView. It is filled once in onCreate, before the
     * adapter is built.
     */
    var numbers: MutableList<String> = ArrayList()
    /**
     * Suggestion source for autocompleteclose. Only variants 6 and 7 fill it, so in every other
     * variant that field offers no dropdown.
     */
    var pana: MutableList<String> = ArrayList()
    lateinit var autoCompleteView: AutoCompleteTextView
    lateinit var autocompleteclose: AutoCompleteTextView
    lateinit var radiomale: RadioButton
    lateinit var radiofemale: RadioButton
    lateinit var rg: RadioGroup
    lateinit var closebid: ImageView

    /**
     * Fetches the bid details for gameId and userId and copies them into fields and views. When
     * the device reports no network, no request is made and a Snackbar is shown instead. Otherwise
     * the request runs asynchronously and its outcome is handled only in the two callbacks.
     */
    fun dateApi() {
        // The network check comes first, so an offline device never builds a request body.
        if (NetworkApi.isNetworkAvailable(this)) {
            val json = JsonObject()
            json.addProperty("app_key", "YOUR_APP_KEY")
            // Gson's addProperty stores a null String as JSON null, so a missing user id is sent
            // as null rather than omitted.
            json.addProperty("user_id", userId)
            json.addProperty("game_id", gameId)
            // enqueue returns at once. On Android, Retrofit runs the callbacks on the main thread,
            // which is why they can update views directly.
            val requestCall: Call<JsonObject> = NetworkApi.apiService.getBidDetails(json)
            requestCall.enqueue(object : Callback<JsonObject> {

                // Inside this callback, response means the Retrofit parameter, which shadows the
                // Int field of the same name on the activity.
                override fun onResponse(
                    call: Call<JsonObject>,
                    response: Response<JsonObject>
                ) {
                    // isSuccessful is true for HTTP codes 200 to 299. Any other code goes to the
                    // toast branch, and no fields are changed.
                    if (response.isSuccessful) {
                        Log.e("res", response.toString())
                        // A successful response with an empty body makes this !! throw a
                        // NullPointerException.
                        val jsonObject: JsonElement = response.body()!!
                        val jsonString: String = jsonObject.toString()
                        // The Gson tree is turned back into text and reparsed with org.json so
                        // getString can be used. Android's getString converts a numeric value to
                        // text, so 100 becomes "100", and it throws JSONException if a key is
                        // missing.
                        val jsonObj = JSONObject(jsonString)
                        // walletAmount is set before the integers are parsed. If a parse throws,
                        // the field already holds the new amount but tvwallet, at the end of the
                        // block, still shows the old text.
                        walletAmount = jsonObj.getString("wallet_amt")
                        val min = jsonObj.getString("min_bid_amount")
                        // parseInt accepts only a plain integer string. A value such as "10.00" or
                        // "" throws NumberFormatException and leaves maxBidAmount and the later fields
                        // unset.
                        minBidAmount = Integer.parseInt(min)
                        val max = jsonObj.getString("max_bid_amount")
                        maxBidAmount = Integer.parseInt(max)
                        // edtdate shows the "date" value, while "new_date" goes only into newDate.
                        edtdate.setText(jsonObj.getString("date"))
                        newDate = jsonObj.getString("new_date")
                        tvwallet.setText(walletAmount)
                        // The date view is disabled only after it has been filled, so it ends up
                        // read-only.
                        edtdate.setEnabled(false)
                    } else {
                        // A 500 gets its own message, and every other non-2xx code, such as 404,
                        // gets the longer generic one.
                        if (response.raw().code() == 500) {
                            Toast.makeText(
                                this@Game_bid,
                                "Internal server error",
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            Toast.makeText(
                                this@Game_bid,
                                "Server has encountered a problem and needs to close. We are sorry for the inconvenience.",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }


                // Retrofit calls this when no HTTP response was obtained, for example on an I/O
                // error, or when the response could not be processed. None of the fields are
                // updated.
                override fun onFailure(
                    call: Call<JsonObject>,
                    t: Throwable
                ) {
                    // t.message can be null for some Throwables, so the toast text may be empty.
                    Toast.makeText(
                        this@Game_bid,
                        t.message,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
        } else {
            // The Snackbar attaches to the root layout found in onCreate, so mainLayout must
            // already be bound.
            val snackbar = Snackbar.make(
                mainLayout,
                "No Internet Connection",
                Snackbar.LENGTH_SHORT
            )
            snackbar.show()
        }
    }

    /**
     * Shows a confirm dialog that lists the bids about to be sent and wires its cancel and confirm
     * buttons. The lint suppression covers inflating the dialog layout with a null parent. The
     * adapter is chosen from gameType every time the dialog opens, so the dialog reflects the
     * lists as they are at that moment.
     */
    @SuppressLint("InflateParams")
    fun showDialog() {
        val dialog = Dialog(this)
        val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogView = inflater.inflate(R.layout.dialogbidsubmit, null, false)
        // A transparent window background lets the rounded roundalert drawable set on the view
        // show its corners.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialogView.background = resources.getDrawable(R.drawable.roundalert)
        // findViewById on the dialog searches the content set here, so this call must come before
        // the lookups below.
        dialog.setContentView(dialogView)
        // Each !! throws if dialogbidsubmit lacks that id. Assigning an AppCompatButton to a
        // Button variable works because AppCompatButton is a subclass of Button.
        val btncancel: Button = dialog.findViewById<AppCompatButton>(R.id.btncancel)!!
        val confirm: Button = dialog.findViewById<AppCompatButton>(R.id.btnconfirm)!!
        val rvbids = dialog.findViewById<RecyclerView>(R.id.rvbids)!!
        // Without a layout manager, the RecyclerView lays out no rows.
        rvbids.layoutManager = LinearLayoutManager(this)
        // The dialog lists what the confirm button sends: the motor bids of variant 10, else the
        // listed bids. The third argument is "1" for variants 6 and 7 and "2" for all others. The
        // condition uses the same substring test as onCreate.
        if (gameType == "10") {
            rvbids.adapter = MotorsDialogAdapter(this, bidItemList as ArrayList<*>)
        } else if (gameType!!.contains("6") || gameType!!.contains("7")) {
            rvbids.adapter = BidDialogAdapter(this, bidItems as ArrayList<BidEntry>, "1")
        } else {
            rvbids.adapter = BidDialogAdapter(this, bidItems as ArrayList<BidEntry>, "2")
        }
        // The cancel listener receives only the dialog, while the confirm listener also receives
        // this activity and so can reach its public fields.
        btncancel.setOnClickListener(BidCancelClickListener(dialog))

        confirm.setOnClickListener(BidSubmitClickListener(dialog, this))

        // The dialog is shown only after its adapter and both listeners are in place.
        dialog.show()
    }

    /**
     * Sets up the whole screen in a fixed order: bind views, read preferences and extras,
     * configure the variant and fill the suggestion lists, attach adapters and listeners, start
     * dateApi, and finally wire the two buttons. The lists must be full before the ArrayAdapters
     * are built, and mainLayout must be bound before dateApi, whose offline branch uses it.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any findViewById below. Each of those results is a platform type
        // assigned to a non-null property, so a missing id throws a NullPointerException at that
        // assignment.
        setContentView(R.layout.activity_game_bid)
        mEditDigits = findViewById<EditText>(R.id.edtdigits)
        edtdate = findViewById<TextView>(R.id.edtdate)
        buttonLayout = findViewById<RelativeLayout>(R.id.rlbtn)
        codeInput = findViewById<EditText>(R.id.edtcode)
        tvtite = findViewById<TextView>(R.id.tvtite)
        btnsubmit = findViewById<Button>(R.id.text3)
        tvwallet = findViewById<TextView>(R.id.tvwallet)
        tvsession = findViewById<TextView>(R.id.tvsession)
        rlsession = findViewById<RelativeLayout>(R.id.rl4)
        tvclose = findViewById<TextView>(R.id.tvclose)
        rlclose = findViewById<RelativeLayout>(R.id.rlclose)
        tvopen = findViewById<TextView>(R.id.tvopen)
        autocompleteclose = findViewById<AutoCompleteTextView>(R.id.autocompleteclose)
        autoCompleteView = findViewById<AutoCompleteTextView>(R.id.auto_complete_text_view)
        // mainLayout is the anchor for the offline Snackbar in dateApi.
        mainLayout = findViewById<RelativeLayout>(R.id.mainrelaygamesbid)
        imgback = findViewById<ImageView>(R.id.imgback)

        btnnext = findViewById<Button>(R.id.btnnext)
        rg = findViewById<RadioGroup>(R.id.radioGroup11)
        radiofemale = findViewById<RadioButton>(R.id.radiofemale)
        radiomale = findViewById<RadioButton>(R.id.radiomale)
        rgmotors = findViewById<RelativeLayout>(R.id.rgmotors)
        radiogroup1 = findViewById<RadioGroup>(R.id.radioGroup1)
        radiogroup2 = findViewById<RadioGroup>(R.id.radioGroup2)
        radiogroup3 = findViewById<RadioGroup>(R.id.radioGroup3)

        rgm1p = findViewById<RadioButton>(R.id.radiosp)
        rgm2p = findViewById<RadioButton>(R.id.radiodp)
        rgm3p = findViewById<RadioButton>(R.id.radiotp)

        rvadd = findViewById<RecyclerView>(R.id.rvadd)
        // Tells the RecyclerView that content changes never resize it, so it can skip a full
        // relayout when items change.
        rvadd.setHasFixedSize(true)
        // bitformlist is inflated here with no parent. closebid and bidLay therefore come from
        // this separate view tree, not from activity_game_bid.
        val bidRecyclerView = LayoutInflater.from(this).inflate(R.layout.bitformlist, null)
        closebid = bidRecyclerView.findViewById<ImageView>(R.id.closebid)
        val bidLay = bidRecyclerView.findViewById<RelativeLayout>(R.id.rl1)

        // Vertical and not reversed, so the first bid sits at the top.
        rvadd.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        imgback.setOnClickListener(BackClickListener(this))

        // "MyPrf" is the same private preference file that the variant 7 to 10 branches later
        // write "Titlename" into.
        val b = getSharedPreferences("MyPrf", MODE_PRIVATE)
        userId = b.getString("user_id", null)
        val intent = intent
        // If the "id" extra is missing, the !! here throws.
        gameType = intent.getStringExtra("id")!!
        // getStringExtra returns null for a missing extra, so gameTitle, gameId and gameStatus may
        // all be null from here on.
        gameTitle = intent.getStringExtra("title")
        gameId = intent.getStringExtra("gameid")
        gameStatus = intent.getStringExtra("game_status")
        // Logs the extras at error level, which puts them in logcat in every build.
        Log.e("Sam", " title      " + gameTitle + " id      " + gameId + " list  " + gameType + " status  " + gameStatus)
        // "1" is matched exactly, since id "10" contains "1" too. The other branches test with
        // contains, so the first matching branch wins.
        if (gameType == "1") {
            // This status check appears in nearly every branch: status "2" locks radiomale and
            // checks radiofemale, and any other status, null included, checks radiomale.
            if (gameStatus == "2") {
                type = "2"
                radiomale.setEnabled(false);
                radiofemale.setChecked(true);
            } else {
                type = "1"
                radiomale.setChecked(true);
            }


            tvtite.text = "Single Digit"
            // 0..9 is inclusive, so this adds the ten one-character strings "0" to "9".
            for (i in 0..9) {
                numbers.add(i.toString())
            }
        } else if (gameType!!.contains("2")) {
            tvtite.text = "Jodi Digit"
            // Jodi hides the session row, so no open or close choice is shown for it.
            tvsession.visibility = View.GONE
            rlsession.visibility = View.GONE
            // The first ten are written out because k.toString() gives "0" rather than "00".
            // Together with the loop below, this makes 100 two-character entries, "00" to "99".
            numbers.add("00")
            numbers.add("01")
            numbers.add("02")
            numbers.add("03")
            numbers.add("04")
            numbers.add("05")
            numbers.add("06")
            numbers.add("07")
            numbers.add("08")
            numbers.add("09")
            // 10..99 inclusive adds the remaining 90 entries.
            for (k in 10..99) {
                numbers.add(k.toString())
            }
        } else if (gameType!!.contains("3")) {
            if (gameStatus == "2") {
                type = "2"
                radiomale.setEnabled(false);
                radiofemale.setChecked(true);
            } else {
                type = "1"
                radiomale.setChecked(true);
            }
            // Single pana relabels the open field and its hint, and fills numbers with 120
            // three-digit strings.
            tvtite.text = "Single " + "Pana"
            tvopen.text = "Paana"
            autoCompleteView.setHint("Enter Paana")
            numbers.add("120")
            numbers.add("123")
            numbers.add("124")
            numbers.add("125")
            numbers.add("126")
            numbers.add("127")
            numbers.add("128")
            numbers.add("129")
            numbers.add("130")
            numbers.add("134")
            numbers.add("135")
            numbers.add("136")
            numbers.add("137")
            numbers.add("138")
            numbers.add("139")
            numbers.add("140")
            numbers.add("145")
            numbers.add("146")
            numbers.add("147")
            numbers.add("148")
            numbers.add("149")
            numbers.add("150")
            numbers.add("156")
            numbers.add("157")
            numbers.add("158")
            numbers.add("159")
            numbers.add("160")
            numbers.add("167")
            numbers.add("168")
            numbers.add("169")
            numbers.add("170")
            numbers.add("178")
            numbers.add("179")
            numbers.add("180")
            numbers.add("189")
            numbers.add("190")
            numbers.add("230")
            numbers.add("234")
            numbers.add("235")
            numbers.add("236")
            numbers.add("237")
            numbers.add("238")
            numbers.add("239")
            numbers.add("240")
            numbers.add("245")
            numbers.add("246")
            numbers.add("247")
            numbers.add("248")
            numbers.add("249")
            numbers.add("250")
            numbers.add("256")
            numbers.add("257")
            numbers.add("258")
            numbers.add("259")
            numbers.add("260")
            numbers.add("267")
            numbers.add("268")
            numbers.add("269")
            numbers.add("270")
            numbers.add("278")
            numbers.add("279")
            numbers.add("280")
            numbers.add("289")
            numbers.add("290")
            numbers.add("340")
            numbers.add("345")
            numbers.add("346")
            numbers.add("347")
            numbers.add("348")
            numbers.add("349")
            numbers.add("350")
            numbers.add("356")
            numbers.add("357")
            numbers.add("358")
            numbers.add("359")
            numbers.add("360")
            numbers.add("367")
            numbers.add("368")
            numbers.add("369")
            numbers.add("370")
            numbers.add("378")
            numbers.add("379")
            numbers.add("380")
            numbers.add("389")
            numbers.add("390")
            numbers.add("450")
            numbers.add("456")
            numbers.add("457")
            numbers.add("458")
            numbers.add("459")
            numbers.add("460")
            numbers.add("467")
            numbers.add("468")
            numbers.add("469")
            numbers.add("470")
            numbers.add("478")
            numbers.add("479")
            numbers.add("480")
            numbers.add("489")
            numbers.add("490")
            numbers.add("560")
            numbers.add("567")
            numbers.add("568")
            numbers.add("569")
            numbers.add("570")
            numbers.add("578")
            numbers.add("579")
            numbers.add("580")
            numbers.add("589")
            numbers.add("590")
            numbers.add("670")
            numbers.add("678")
            numbers.add("679")
            numbers.add("680")
            numbers.add("689")
            numbers.add("690")
            numbers.add("780")
            numbers.add("789")
            numbers.add("790")
            numbers.add("890")
        } else if (gameType!!.contains("4")) {
            if (gameStatus == "2") {
                type = "2"
                radiomale.setEnabled(false);
                radiofemale.setChecked(true);
            } else {
                type = "1"
                radiomale.setChecked(true);
            }
            // Double pana uses the same labels as single pana, with 90 three-digit strings.
            tvtite.text = "Double " + "Pana"
            tvopen.text = "Paana"
            autoCompleteView.setHint("Enter Paana")
            numbers.add("100")
            numbers.add("110")
            numbers.add("112")
            numbers.add("113")
            numbers.add("114")
            numbers.add("115")
            numbers.add("116")
            numbers.add("117")
            numbers.add("118")
            numbers.add("119")
            numbers.add("122")
            numbers.add("133")
            numbers.add("144")
            numbers.add("155")
            numbers.add("166")
            numbers.add("177")
            numbers.add("188")
            numbers.add("199")
            numbers.add("200")
            numbers.add("220")
            numbers.add("223")
            numbers.add("224")
            numbers.add("225")
            numbers.add("226")
            numbers.add("227")
            numbers.add("228")
            numbers.add("229")
            numbers.add("233")
            numbers.add("244")
            numbers.add("255")
            numbers.add("266")
            numbers.add("277")
            numbers.add("288")
            numbers.add("299")
            numbers.add("300")
            numbers.add("330")
            numbers.add("334")
            numbers.add("335")
            numbers.add("336")
            numbers.add("337")
            numbers.add("338")
            numbers.add("339")
            numbers.add("344")
            numbers.add("355")
            numbers.add("366")
            numbers.add("377")
            numbers.add("388")
            numbers.add("399")
            numbers.add("400")
            numbers.add("440")
            numbers.add("445")
            numbers.add("446")
            numbers.add("447")
            numbers.add("448")
            numbers.add("449")
            numbers.add("455")
            numbers.add("466")
            numbers.add("477")
            numbers.add("488")
            numbers.add("499")
            numbers.add("500")
            numbers.add("550")
            numbers.add("556")
            numbers.add("557")
            numbers.add("558")
            numbers.add("559")
            numbers.add("566")
            numbers.add("577")
            numbers.add("588")
            numbers.add("599")
            numbers.add("600")
            numbers.add("660")
            numbers.add("667")
            numbers.add("668")
            numbers.add("669")
            numbers.add("677")
            numbers.add("688")
            numbers.add("699")
            numbers.add("700")
            numbers.add("770")
            numbers.add("778")
            numbers.add("779")
            numbers.add("788")
            numbers.add("799")
            numbers.add("800")
            numbers.add("880")
            numbers.add("889")
            numbers.add("899")
            numbers.add("900")
            numbers.add("990")
        } else if (gameType!!.contains("5")) {
            if (gameStatus == "2") {
                type = "2"
                radiomale.setEnabled(false);
                radiofemale.setChecked(true);
            } else {
                type = "1"
                radiomale.setChecked(true);
            }
            // Triple pana lists just 10 strings, each one digit repeated three times.
            tvtite.text = "Triple " + "Pana"
            tvopen.text = "Paana"
            autoCompleteView.setHint("Enter Paana")
            numbers.add("000")
            numbers.add("111")
            numbers.add("222")
            numbers.add("333")
            numbers.add("444")
            numbers.add("555")
            numbers.add("666")
            numbers.add("777")
            numbers.add("888")
            numbers.add("999")
        } else if (gameType!!.contains("6")) {
            if (gameStatus == "2") {
                type = "2"
                radiomale.setEnabled(false);
                radiofemale.setChecked(true);

            } else {
                type = "1"
                radiomale.setChecked(true);
            }
            // The close row is made visible only here and in the variant 7 branch, which is why
            // only those two fill pana.
            tvopen.text = "Open Digits"
            tvclose.text = "Close Paana"
            rlclose.visibility = View.VISIBLE
            tvclose.visibility = View.VISIBLE
            tvtite.text = "Half Sangam"
            numbers.add("0")
            numbers.add("1")
            numbers.add("2")
            numbers.add("3")
            numbers.add("4")
            numbers.add("5")
            numbers.add("6")
            numbers.add("7")
            numbers.add("8")
            numbers.add("9")
            // pana gets 220 entries, the same count as the single, double and triple pana lists
            // together: 120 + 90 + 10.
            pana.add("000")
            pana.add("100")
            pana.add("110")
            pana.add("111")
            pana.add("112")
            pana.add("113")
            pana.add("114")
            pana.add("115")
            pana.add("116")
            pana.add("117")
            pana.add("118")
            pana.add("119")
            pana.add("120")
            pana.add("122")
            pana.add("123")
            pana.add("124")
            pana.add("125")
            pana.add("126")
            pana.add("127")
            pana.add("128")
            pana.add("129")
            pana.add("130")
            pana.add("133")
            pana.add("134")
            pana.add("135")
            pana.add("136")
            pana.add("137")
            pana.add("138")
            pana.add("139")
            pana.add("140")
            pana.add("144")
            pana.add("145")
            pana.add("146")
            pana.add("147")
            pana.add("148")
            pana.add("149")
            pana.add("150")
            pana.add("155")
            pana.add("156")
            pana.add("157")
            pana.add("158")
            pana.add("159")
            pana.add("160")
            pana.add("166")
            pana.add("167")
            pana.add("168")
            pana.add("169")
            pana.add("170")
            pana.add("177")
            pana.add("178")
            pana.add("179")
            pana.add("180")
            pana.add("188")
            pana.add("189")
            pana.add("190")
            pana.add("199")
            pana.add("200")
            pana.add("220")
            pana.add("222")
            pana.add("223")
            pana.add("224")
            pana.add("225")
            pana.add("226")
            pana.add("227")
            pana.add("228")
            pana.add("229")
            pana.add("230")
            pana.add("233")
            pana.add("234")
            pana.add("235")
            pana.add("236")
            pana.add("237")
            pana.add("238")
            pana.add("239")
            pana.add("240")
            pana.add("244")
            pana.add("245")
            pana.add("246")
            pana.add("247")
            pana.add("248")
            pana.add("249")
            pana.add("250")
            pana.add("255")
            pana.add("256")
            pana.add("257")
            pana.add("258")
            pana.add("259")
            pana.add("260")
            pana.add("266")
            pana.add("267")
            pana.add("268")
            pana.add("269")
            pana.add("270")
            pana.add("277")
            pana.add("278")
            pana.add("279")
            pana.add("280")
            pana.add("288")
            pana.add("289")
            pana.add("290")
            pana.add("299")
            pana.add("300")
            pana.add("330")
            pana.add("333")
            pana.add("334")
            pana.add("335")
            pana.add("336")
            pana.add("337")
            pana.add("338")
            pana.add("339")
            pana.add("340")
            pana.add("344")
            pana.add("345")
            pana.add("346")
            pana.add("347")
            pana.add("348")
            pana.add("349")
            pana.add("350")
            pana.add("355")
            pana.add("356")
            pana.add("357")
            pana.add("358")
            pana.add("359")
            pana.add("360")
            pana.add("366")
            pana.add("367")
            pana.add("368")
            pana.add("369")
            pana.add("370")
            pana.add("377")
            pana.add("378")
            pana.add("379")
            pana.add("380")
            pana.add("388")
            pana.add("389")
            pana.add("390")
            pana.add("399")
            pana.add("400")
            pana.add("440")
            pana.add("444")
            pana.add("445")
            pana.add("446")
            pana.add("447")
            pana.add("448")
            pana.add("449")
            pana.add("450")
            pana.add("455")
            pana.add("456")
            pana.add("457")
            pana.add("458")
            pana.add("459")
            pana.add("460")
            pana.add("466")
            pana.add("467")
            pana.add("468")
            pana.add("469")
            pana.add("470")
            pana.add("477")
            pana.add("478")
            pana.add("479")
            pana.add("480")
            pana.add("488")
            pana.add("489")
            pana.add("490")
            pana.add("499")
            pana.add("500")
            pana.add("550")
            pana.add("555")
            pana.add("556")
            pana.add("557")
            pana.add("558")
            pana.add("559")
            pana.add("560")
            pana.add("566")
            pana.add("567")
            pana.add("568")
            pana.add("569")
            pana.add("570")
            pana.add("577")
            pana.add("578")
            pana.add("579")
            pana.add("580")
            pana.add("588")
            pana.add("589")
            pana.add("590")
            pana.add("599")
            pana.add("600")
            pana.add("660")
            pana.add("666")
            pana.add("667")
            pana.add("668")
            pana.add("669")
            pana.add("670")
            pana.add("677")
            pana.add("678")
            pana.add("679")
            pana.add("680")
            pana.add("688")
            pana.add("689")
            pana.add("690")
            pana.add("699")
            pana.add("700")
            pana.add("770")
            pana.add("777")
            pana.add("778")
            pana.add("779")
            pana.add("780")
            pana.add("788")
            pana.add("789")
            pana.add("790")
            pana.add("799")
            pana.add("800")
            pana.add("880")
            pana.add("888")
            pana.add("889")
            pana.add("890")
            pana.add("899")
            pana.add("900")
            pana.add("990")
            pana.add("999")
        } else if (gameType!!.contains("7")) {
            rlclose.visibility = View.VISIBLE
            tvclose.visibility = View.VISIBLE
            tvsession.visibility = View.GONE
            rlsession.visibility = View.GONE
            autoCompleteView.hint = "Open Paana"
            tvopen.text = "Open Paana"
            tvtite.text = "Full Sangam"
            // apply queues an asynchronous write, and the commit that follows writes the same edit
            // synchronously on the main thread and returns only once it is stored.
            val editor = getSharedPreferences("MyPrf", MODE_PRIVATE).edit()
            editor.putString("Titlename", tvtite.text.toString())
            editor.apply()
            editor.commit()
            // numbers here is filled with the same 220 strings that pana receives below, so both
            // fields offer identical suggestions.
            numbers.add("000")
            numbers.add("100")
            numbers.add("110")
            numbers.add("111")
            numbers.add("112")
            numbers.add("113")
            numbers.add("114")
            numbers.add("115")
            numbers.add("116")
            numbers.add("117")
            numbers.add("118")
            numbers.add("119")
            numbers.add("120")
            numbers.add("122")
            numbers.add("123")
            numbers.add("124")
            numbers.add("125")
            numbers.add("126")
            numbers.add("127")
            numbers.add("128")
            numbers.add("129")
            numbers.add("130")
            numbers.add("133")
            numbers.add("134")
            numbers.add("135")
            numbers.add("136")
            numbers.add("137")
            numbers.add("138")
            numbers.add("139")
            numbers.add("140")
            numbers.add("144")
            numbers.add("145")
            numbers.add("146")
            numbers.add("147")
            numbers.add("148")
            numbers.add("149")
            numbers.add("150")
            numbers.add("155")
            numbers.add("156")
            numbers.add("157")
            numbers.add("158")
            numbers.add("159")
            numbers.add("160")
            numbers.add("166")
            numbers.add("167")
            numbers.add("168")
            numbers.add("169")
            numbers.add("170")
            numbers.add("177")
            numbers.add("178")
            numbers.add("179")
            numbers.add("180")
            numbers.add("188")
            numbers.add("189")
            numbers.add("190")
            numbers.add("199")
            numbers.add("200")
            numbers.add("220")
            numbers.add("222")
            numbers.add("223")
            numbers.add("224")
            numbers.add("225")
            numbers.add("226")
            numbers.add("227")
            numbers.add("228")
            numbers.add("229")
            numbers.add("230")
            numbers.add("233")
            numbers.add("234")
            numbers.add("235")
            numbers.add("236")
            numbers.add("237")
            numbers.add("238")
            numbers.add("239")
            numbers.add("240")
            numbers.add("244")
            numbers.add("245")
            numbers.add("246")
            numbers.add("247")
            numbers.add("248")
            numbers.add("249")
            numbers.add("250")
            numbers.add("255")
            numbers.add("256")
            numbers.add("257")
            numbers.add("258")
            numbers.add("259")
            numbers.add("260")
            numbers.add("266")
            numbers.add("267")
            numbers.add("268")
            numbers.add("269")
            numbers.add("270")
            numbers.add("277")
            numbers.add("278")
            numbers.add("279")
            numbers.add("280")
            numbers.add("288")
            numbers.add("289")
            numbers.add("290")
            numbers.add("299")
            numbers.add("300")
            numbers.add("330")
            numbers.add("333")
            numbers.add("334")
            numbers.add("335")
            numbers.add("336")
            numbers.add("337")
            numbers.add("338")
            numbers.add("339")
            numbers.add("340")
            numbers.add("344")
            numbers.add("345")
            numbers.add("346")
            numbers.add("347")
            numbers.add("348")
            numbers.add("349")
            numbers.add("350")
            numbers.add("355")
            numbers.add("356")
            numbers.add("357")
            numbers.add("358")
            numbers.add("359")
            numbers.add("360")
            numbers.add("366")
            numbers.add("367")
            numbers.add("368")
            numbers.add("369")
            numbers.add("370")
            numbers.add("377")
            numbers.add("378")
            numbers.add("379")
            numbers.add("380")
            numbers.add("388")
            numbers.add("389")
            numbers.add("390")
            numbers.add("399")
            numbers.add("400")
            numbers.add("440")
            numbers.add("444")
            numbers.add("445")
            numbers.add("446")
            numbers.add("447")
            numbers.add("448")
            numbers.add("449")
            numbers.add("450")
            numbers.add("455")
            numbers.add("456")
            numbers.add("457")
            numbers.add("458")
            numbers.add("459")
            numbers.add("460")
            numbers.add("466")
            numbers.add("467")
            numbers.add("468")
            numbers.add("469")
            numbers.add("470")
            numbers.add("477")
            numbers.add("478")
            numbers.add("479")
            numbers.add("480")
            numbers.add("488")
            numbers.add("489")
            numbers.add("490")
            numbers.add("499")
            numbers.add("500")
            numbers.add("550")
            numbers.add("555")
            numbers.add("556")
            numbers.add("557")
            numbers.add("558")
            numbers.add("559")
            numbers.add("560")
            numbers.add("566")
            numbers.add("567")
            numbers.add("568")
            numbers.add("569")
            numbers.add("570")
            numbers.add("577")
            numbers.add("578")
            numbers.add("579")
            numbers.add("580")
            numbers.add("588")
            numbers.add("589")
            numbers.add("590")
            numbers.add("599")
            numbers.add("600")
            numbers.add("660")
            numbers.add("666")
            numbers.add("667")
            numbers.add("668")
            numbers.add("669")
            numbers.add("670")
            numbers.add("677")
            numbers.add("678")
            numbers.add("679")
            numbers.add("680")
            numbers.add("688")
            numbers.add("689")
            numbers.add("690")
            numbers.add("699")
            numbers.add("700")
            numbers.add("770")
            numbers.add("777")
            numbers.add("778")
            numbers.add("779")
            numbers.add("780")
            numbers.add("788")
            numbers.add("789")
            numbers.add("790")
            numbers.add("799")
            numbers.add("800")
            numbers.add("880")
            numbers.add("888")
            numbers.add("889")
            numbers.add("890")
            numbers.add("899")
            numbers.add("900")
            numbers.add("990")
            numbers.add("999")
            pana.add("000")
            pana.add("100")
            pana.add("110")
            pana.add("111")
            pana.add("112")
            pana.add("113")
            pana.add("114")
            pana.add("115")
            pana.add("116")
            pana.add("117")
            pana.add("118")
            pana.add("119")
            pana.add("120")
            pana.add("122")
            pana.add("123")
            pana.add("124")
            pana.add("125")
            pana.add("126")
            pana.add("127")
            pana.add("128")
            pana.add("129")
            pana.add("130")
            pana.add("133")
            pana.add("134")
            pana.add("135")
            pana.add("136")
            pana.add("137")
            pana.add("138")
            pana.add("139")
            pana.add("140")
            pana.add("144")
            pana.add("145")
            pana.add("146")
            pana.add("147")
            pana.add("148")
            pana.add("149")
            pana.add("150")
            pana.add("155")
            pana.add("156")
            pana.add("157")
            pana.add("158")
            pana.add("159")
            pana.add("160")
            pana.add("166")
            pana.add("167")
            pana.add("168")
            pana.add("169")
            pana.add("170")
            pana.add("177")
            pana.add("178")
            pana.add("179")
            pana.add("180")
            pana.add("188")
            pana.add("189")
            pana.add("190")
            pana.add("199")
            pana.add("200")
            pana.add("220")
            pana.add("222")
            pana.add("223")
            pana.add("224")
            pana.add("225")
            pana.add("226")
            pana.add("227")
            pana.add("228")
            pana.add("229")
            pana.add("230")
            pana.add("233")
            pana.add("234")
            pana.add("235")
            pana.add("236")
            pana.add("237")
            pana.add("238")
            pana.add("239")
            pana.add("240")
            pana.add("244")
            pana.add("245")
            pana.add("246")
            pana.add("247")
            pana.add("248")
            pana.add("249")
            pana.add("250")
            pana.add("255")
            pana.add("256")
            pana.add("257")
            pana.add("258")
            pana.add("259")
            pana.add("260")
            pana.add("266")
            pana.add("267")
            pana.add("268")
            pana.add("269")
            pana.add("270")
            pana.add("277")
            pana.add("278")
            pana.add("279")
            pana.add("280")
            pana.add("288")
            pana.add("289")
            pana.add("290")
            pana.add("299")
            pana.add("300")
            pana.add("330")
            pana.add("333")
            pana.add("334")
            pana.add("335")
            pana.add("336")
            pana.add("337")
            pana.add("338")
            pana.add("339")
            pana.add("340")
            pana.add("344")
            pana.add("345")
            pana.add("346")
            pana.add("347")
            pana.add("348")
            pana.add("349")
            pana.add("350")
            pana.add("355")
            pana.add("356")
            pana.add("357")
            pana.add("358")
            pana.add("359")
            pana.add("360")
            pana.add("366")
            pana.add("367")
            pana.add("368")
            pana.add("369")
            pana.add("370")
            pana.add("377")
            pana.add("378")
            pana.add("379")
            pana.add("380")
            pana.add("388")
            pana.add("389")
            pana.add("390")
            pana.add("399")
            pana.add("400")
            pana.add("440")
            pana.add("444")
            pana.add("445")
            pana.add("446")
            pana.add("447")
            pana.add("448")
            pana.add("449")
            pana.add("450")
            pana.add("455")
            pana.add("456")
            pana.add("457")
            pana.add("458")
            pana.add("459")
            pana.add("460")
            pana.add("466")
            pana.add("467")
            pana.add("468")
            pana.add("469")
            pana.add("470")
            pana.add("477")
            pana.add("478")
            pana.add("479")
            pana.add("480")
            pana.add("488")
            pana.add("489")
            pana.add("490")
            pana.add("499")
            pana.add("500")
            pana.add("550")
            pana.add("555")
            pana.add("556")
            pana.add("557")
            pana.add("558")
            pana.add("559")
            pana.add("560")
            pana.add("566")
            pana.add("567")
            pana.add("568")
            pana.add("569")
            pana.add("570")
            pana.add("577")
            pana.add("578")
            pana.add("579")
            pana.add("580")
            pana.add("588")
            pana.add("589")
            pana.add("590")
            pana.add("599")
            pana.add("600")
            pana.add("660")
            pana.add("666")
            pana.add("667")
            pana.add("668")
            pana.add("669")
            pana.add("670")
            pana.add("677")
            pana.add("678")
            pana.add("679")
            pana.add("680")
            pana.add("688")
            pana.add("689")
            pana.add("690")
            pana.add("699")
            pana.add("700")
            pana.add("770")
            pana.add("777")
            pana.add("778")
            pana.add("779")
            pana.add("780")
            pana.add("788")
            pana.add("789")
            pana.add("790")
            pana.add("799")
            pana.add("800")
            pana.add("880")
            pana.add("888")
            pana.add("889")
            pana.add("890")
            pana.add("899")
            pana.add("900")
            pana.add("990")
            pana.add("999")
        } else if (gameType!!.contains("8")) {
            tvtite.text = "SP Motors"
            val editor = getSharedPreferences("MyPrf", MODE_PRIVATE).edit()
            editor.putString("Titlename", tvtite.text.toString())
            editor.apply()


            editor.commit()
            if (gameStatus == "2") {
                type = "2"
                radiomale.setEnabled(false);
                radiofemale.setChecked(true);

            } else {
                type = "1"
                radiomale.setChecked(true);

            }
        } else if (gameType!!.contains("9")) {
            tvtite.text = "DP Motors"
            val editor = getSharedPreferences("MyPrf", MODE_PRIVATE).edit()
            editor.putString("Titlename", tvtite.text.toString())
            editor.apply()



            editor.commit()
            if (gameStatus == "2") {
                type = "2"
                radiomale.setEnabled(false);
                radiofemale.setChecked(true);

            } else {
                type = "1"
                radiomale.setChecked(true);

            }
        } else if (gameType!!.contains("10")) {
            rgmotors.setVisibility(View.VISIBLE)
            tvtite.text = "Sp, Dp, Tp Motors"
            val editor = getSharedPreferences("MyPrf", MODE_PRIVATE).edit()
            editor.putString("Titlename", gameTitle.toString())
            editor.apply()


            editor.commit()

            if (gameStatus == "2") {
                type = "2"
                radiomale.setEnabled(false);
                radiofemale.setChecked(true);
            } else {
                type = "1"
                radiomale.setChecked(true);

            }
            // The motor variant offers the ten single digits "0" to "9" in the open field.
            numbers.add("0")
            numbers.add("1")
            numbers.add("2")
            numbers.add("3")
            numbers.add("4")
            numbers.add("5")
            numbers.add("6")
            numbers.add("7")
            numbers.add("8")
            numbers.add("9")
        }
        // The three group listeners are attached in every variant, even though rgmotors is made
        // visible only for "10". Each listener receives this activity.
        radiogroup1.setOnCheckedChangeListener(FirstGroupCheckListener(this))
        radiogroup2.setOnCheckedChangeListener(SecondGroupCheckListener(this))
        radiogroup3.setOnCheckedChangeListener(ThirdGroupCheckListener(this))

        // This listener is attached after the branches above have called setChecked, so those
        // initial checks do not trigger it.
        rg.setOnCheckedChangeListener(RadioGroupCheckListener(this))
        // The adapter wraps the numbers list filled above. For variants 8 and 9 that list is
        // empty, so no dropdown appears.
        val adapter = ArrayAdapter(
            this,
            android.R.layout.simple_dropdown_item_1line, numbers
        )
        autoCompleteView.setAdapter(adapter)

        //set the threshold value
        autoCompleteView.setThreshold(1)
        // Picks from the dropdown go to NumbersItemClickListener, which receives this activity.
        autoCompleteView.onItemClickListener = NumbersItemClickListener(this)
        // NumbersDismissListener is passed without a constructor call, so it names a Kotlin object
        // or companion object, and that single instance is shared.
        autoCompleteView.setOnDismissListener(NumbersDismissListener)
        val adapter1 = ArrayAdapter(
            this,
            android.R.layout.simple_dropdown_item_1line, pana
        )
        // pana is empty except in variants 6 and 7, so this dropdown stays empty for the rest.
        autocompleteclose.setAdapter(adapter1)

        //set the threshold value
        autocompleteclose.setThreshold(1)



        // The close field's pick and dismiss handlers mirror the open field's: a per-activity item
        // listener and a shared dismiss object.
        autocompleteclose.onItemClickListener = PanaItemClickListener(this)
        autocompleteclose.setOnDismissListener(PanaDismissListener)
        // dateApi starts only after every view it touches has been bound. Its result arrives
        // later, so until then minBidAmount and maxBidAmount are 0 and walletAmount is "".
        dateApi()
        // The buttons are wired last. A click before dateApi's response arrives runs while the bid
        // limits and wallet amount still hold their defaults.
        btnnext.setOnClickListener(BidSubmitListener(this))
        btnsubmit.setOnClickListener(SubmitClickListener(this))
    }
}
