/*
 * Every request goes through handle, which picks a handler by the path with its slashes trimmed
 * and parses the body as a JSON object, an empty body giving an empty object. An unknown path gets
 * 404, a nonzero failCode answers every known path with that code and a false status, and a
 * RuntimeException from parsing or from a handler becomes 500 with its text. Otherwise the handler
 * runs synchronized on the server object, so the user, OTP and bid maps change one request at a
 * time. ok and fail build the status and msg envelope, and draw seeds its Random from the day, the
 * market id and the half, so a result repeats within a day.
 */
package stubs

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Clock
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Random

/**
 * Stand-in for the app's backend server, which can't be had here. It listens on loopback only and
 * answers every endpoint of app.bid.network.ApiService from in-memory state that the requests
 * change: users and their wallets, OTPs, placed bids and UPI numbers. Markets open and close by
 * this server's clock; results are drawn per market and day once its time has passed.
 * Start it on its own with `main` (port as the first argument, 8080 by default).
 */
class StubServer(port: Int) {
    class User(val id: String, var name: String, var email: String, val mobile: String,
               var password: String, var security: String) {
        var wallet = 0
        var blocked = false
        val upi = HashMap<String, String>()
        val bids = ArrayList<JsonObject>()
    }

    class Market(val id: String, val name: String, val open: LocalTime, val close: LocalTime)

    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    // settings the admin would change; tests set them directly
    @Volatile var clock: Clock = Clock.systemDefaultZone()
    @Volatile var bettingStatus = "1"
    @Volatile var transferStatus = "1"
    @Volatile var maintenance = "0"
    @Volatile var maintenanceMsg = "We are under maintenance, please come back soon."
    @Volatile var failCode = 0
    val contactNumber = "9876543210"

    val users = LinkedHashMap<String, User>()
    private val otps = HashMap<String, MutableSet<String>>()
    private val random = Random()

    val markets = listOf(
        Market("1", "SRIDEVI", LocalTime.of(11, 35), LocalTime.of(12, 35)),
        Market("2", "TIME BAZAR", LocalTime.of(13, 0), LocalTime.of(14, 0)),
        Market("3", "MILAN DAY", LocalTime.of(15, 0), LocalTime.of(17, 0)),
        Market("4", "KALYAN", LocalTime.of(16, 0), LocalTime.of(18, 0)),
        Market("5", "MAIN BAZAR", LocalTime.of(21, 30), LocalTime.of(23, 59)))
    val desawarMarkets = listOf(
        Market("21", "FARIDABAD", LocalTime.of(0, 0), LocalTime.of(18, 0)),
        Market("22", "GAZIABAD", LocalTime.of(0, 0), LocalTime.of(20, 30)),
        Market("23", "GALI", LocalTime.of(0, 0), LocalTime.of(23, 0)))
    val starlineSlots = (10..21).map { Market("s$it", "STARLINE ${timeText(LocalTime.of(it, 0))}", LocalTime.of(it, 0), LocalTime.of(it, 0)) }

    private val routes: Map<String, (JsonObject) -> JsonObject> = mapOf(
        "openapi" to ::openapi, "fetch_data" to ::fetchData, "bid_details" to ::bidDetails,
        "submit_bid" to ::submitBid, "submit_disawar" to ::submitBid, "bulk_bid" to ::bulkBid,
        "flag_bid" to ::flagBid, "disawar_games" to ::disawarGames, "add_funds" to ::addFunds,
        "upi" to ::upi, "game_rates" to ::gameRates, "starline_results" to ::starlineResults,
        "login" to ::login, "send_otp" to ::sendOtp, "register" to ::register,
        "change_password" to ::changePassword)

    init {
        server.createContext("/") { exchange -> handle(exchange) }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val route = routes[exchange.requestURI.path.trim('/')]
        var code = 200
        val answer: JsonObject = try {
            val request = Gson().fromJson(exchange.requestBody.reader().readText(), JsonObject::class.java) ?: JsonObject()
            when {
                route == null -> { code = 404; fail("No such endpoint") }
                failCode != 0 -> { code = failCode; fail("Server error") }
                else -> synchronized(this) { route(request) }
            }
        } catch (e: RuntimeException) {
            code = 500
            fail(e.toString())
        }
        val bytes = answer.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun ok(vararg pairs: Pair<String, Any>): JsonObject {
        val json = JsonObject()
        json.addProperty("status", "true")
        json.addProperty("msg", "Success")
        for ((key, value) in pairs) {
            when (value) {
                is JsonArray -> json.add(key, value)
                is Number -> json.addProperty(key, value)
                else -> json.addProperty(key, value.toString())
            }
        }
        return json
    }

    private fun fail(msg: String) = JsonObject().apply { addProperty("status", "false"); addProperty("msg", msg) }

    private fun JsonObject.str(key: String): String = get(key)?.takeUnless { it.isJsonNull }?.asString ?: ""

    private fun now(): LocalTime = LocalTime.now(clock)
    private fun today(): LocalDate = LocalDate.now(clock)
    private fun timeText(time: LocalTime) = time.format(DateTimeFormatter.ofPattern("hh:mm a"))

    /** A pana (three digits in rising order) and its digit (the sum's last digit), fixed per market and day. */
    private fun draw(market: Market, half: Int): Pair<String, String> {
        val random = Random((today().toEpochDay() * 1000 + market.id.hashCode()) * 2 + half)
        val pana = List(3) { random.nextInt(10) }.sorted().joinToString("")
        return pana to (pana.sumOf { it - '0' } % 10).toString()
    }

    private fun isOpen(market: Market) = now().isBefore(market.close)

    private fun openapi(request: JsonObject) =
        ok("result" to JsonArray().apply {
            for (i in 1..3) add(JsonObject().apply { addProperty("image", "${url}slider/$i.png") })
        })

    private fun fetchData(request: JsonObject): JsonObject {
        val user = users[request.str("user_id")]
        val rows = JsonArray()
        for (market in markets) {
            val open = if (!now().isBefore(market.open)) draw(market, 0).let { "${it.first}-${it.second}" } else ""
            val close = if (!isOpen(market)) draw(market, 1).let { "${it.second}-${it.first}" } else ""
            rows.add(JsonObject().apply {
                addProperty("game_id", market.id)
                addProperty("game_name", market.name)
                addProperty("game_name_hindi", market.name)
                addProperty("game_name_letter", market.name.substring(0, 1))
                addProperty("open_time", timeText(market.open))
                addProperty("close_time", timeText(market.close))
                addProperty("open_time_sort", market.open.toString())
                addProperty("open_result", open)
                addProperty("close_result", close)
                addProperty("msg_status", if (isOpen(market)) 1 else 0)
                addProperty("msg", if (isOpen(market)) "Betting is Running Now" else "Betting is Closed for Today")
                addProperty("web_chart_url", "${url}chart/${market.id}")
            })
        }
        return ok("withdraw_status" to "1", "maintainence_msg_status" to maintenance,
            "app_maintainence_msg" to maintenanceMsg, "share_msg" to "Play and win with Bajrang Star Line",
            "wallet_amt" to (user?.wallet ?: 0), "mobile_no" to contactNumber,
            "betting_status" to bettingStatus, "transfer_point_status" to transferStatus,
            "account_block_status" to if (user == null || user.blocked) "0" else "1",
            "app_link" to "${url}app", "user_current_version" to "1", "user_minimum_version" to "1",
            "pop_status" to "0", "message" to "", "link" to "", "link_btn_text" to "", "action_type" to "",
            "action_btn_text" to "", "app_date" to today().toString(), "result" to rows)
    }

    private fun bidDetails(request: JsonObject): JsonObject {
        val user = users[request.str("user_id")] ?: return fail("Unknown user")
        return ok("wallet_amt" to user.wallet, "min_bid_amount" to "10", "max_bid_amount" to "10000",
            "date" to today().format(DateTimeFormatter.ofPattern("dd/MM/yyyy")), "new_date" to today().toString())
    }

    /** Places bids for a user whose wallet holds their points, and takes the points. */
    private fun place(user: User?, bids: List<JsonObject>): JsonObject {
        if (user == null) return fail("Unknown user")
        if (bids.isEmpty()) return fail("No bids to place")
        val total = bids.sumOf { it.str("points").toInt() }
        if (total > user.wallet) return fail("Insufficient wallet balance")
        user.wallet -= total
        user.bids.addAll(bids)
        return ok("msg" to "Bid Successfully Submitted", "wallet_amt" to user.wallet)
    }

    private fun submitBid(request: JsonObject): JsonObject {
        val bid = request.getAsJsonObject("new_result")
        val bids = bid.getAsJsonArray("result").map { row ->
            row.asJsonObject.deepCopy().apply { addProperty("gameid", bid.str("gameid")); addProperty("bid_date", bid.str("bid_date")) }
        }
        return place(users[bid.str("user_id")], bids)
    }

    private fun digitsOf(number: String) = number.filter { it.isDigit() }.toSortedSet().toList()

    private fun singlePanas(d: List<Char>) =
        d.indices.flatMap { i -> (i + 1 until d.size).flatMap { j -> (j + 1 until d.size).map { k -> "${d[i]}${d[j]}${d[k]}" } } }

    private fun doublePanas(d: List<Char>) =
        d.indices.flatMap { i -> (i + 1 until d.size).flatMap { j -> listOf("${d[i]}${d[i]}${d[j]}", "${d[i]}${d[j]}${d[j]}") } }

    private fun triplePanas(d: List<Char>) = d.map { "$it$it$it" }

    private fun panaRow(pana: String, points: String, kind: String) = JsonObject().apply {
        addProperty("session", "Open")
        addProperty("digits", pana)
        addProperty("closedigits", "")
        addProperty("points", points)
        addProperty("pana", kind)
    }

    private fun bulkBid(request: JsonObject): JsonObject {
        val digits = digitsOf(request.str("number"))
        val panas = if (request.str("type") == "8") singlePanas(digits) else doublePanas(digits)
        if (panas.isEmpty()) return fail("No pana can be made from these digits")
        val kind = if (request.str("type") == "8") "Single Pana" else "Double Pana"
        val result = place(users[request.str("user_id")], panas.map { panaRow(it, request.str("points"), kind) })
        if (result.str("status") == "true") result.addProperty("msg", "${panas.size} bids placed")
        return result
    }

    private fun flagBid(request: JsonObject): JsonObject {
        val digits = digitsOf(request.str("number"))
        val rows = JsonArray()
        val points = request.str("points")
        if (request.str("sp_flag") == "1") singlePanas(digits).forEach { rows.add(panaRow(it, points, "Single Pana")) }
        if (request.str("dp_flag") == "1") doublePanas(digits).forEach { rows.add(panaRow(it, points, "Double Pana")) }
        if (request.str("tp_flag") == "1") triplePanas(digits).forEach { rows.add(panaRow(it, points, "Triple Pana")) }
        if (rows.size() == 0) return fail("No pana can be made from these digits and motors")
        return ok("result" to rows)
    }

    private fun disawarGames(request: JsonObject) =
        ok("result" to JsonArray().apply {
            for (market in desawarMarkets) add(JsonObject().apply {
                addProperty("game_id", market.id)
                addProperty("game_name", market.name)
                addProperty("open_time", timeText(market.open))
                addProperty("close_time", timeText(market.close))
                addProperty("open_result", if (isOpen(market)) "" else draw(market, 0).let { it.second + it.first.last() })
                addProperty("close_result", "")
                addProperty("msg_status", if (isOpen(market)) 1 else 0)
            })
        })

    private fun addFunds(request: JsonObject) =
        ok("account_holder_name" to "Bajrang Star Line", "account_number" to "001234567890",
            "ifsc_code" to "SBIN0001234", "min_amount" to "100", "max_amount" to "50000")

    private fun upi(request: JsonObject): JsonObject {
        val user = users[request.str("user_id")] ?: return fail("Unknown user")
        val numbers = listOf("paytm_no", "google_pay_no", "phon_pay_no").associateWith { request.str(it) }
        if (numbers.values.any { !Regex("\\d{10}").matches(it) }) return fail("Enter a valid 10 digit number")
        user.upi["upi_type"] = request.str("upi_type")
        user.upi.putAll(numbers)
        return ok("msg" to "UPI details updated")
    }

    private fun gameRates(request: JsonObject) =
        ok("single_digit_val" to "10-95", "single_pana_val" to "10-1400", "double_pana_val" to "10-2800",
            "triple_pana_val" to "10-7000")

    private fun starlineResults(request: JsonObject) =
        ok("web_starline_chart_url" to "${url}chart/starline", "result" to JsonArray().apply {
            for (slot in starlineSlots) add(JsonObject().apply {
                addProperty("game_id", slot.id)
                addProperty("game_name", slot.name)
                addProperty("game_name_hindi", slot.name)
                addProperty("open_time", timeText(slot.open))
                addProperty("close_time", timeText(slot.close))
                addProperty("open_time_sort", slot.open.toString())
                addProperty("open_result", if (isOpen(slot)) "" else draw(slot, 0).let { "${it.first}-${it.second}" })
                addProperty("close_result", "")
                addProperty("msg_status", if (isOpen(slot)) 1 else 0)
                addProperty("msg", if (isOpen(slot)) "Betting is Running Now" else "Betting is Closed")
            })
        })

    private fun userByMobile(mobile: String) = users.values.firstOrNull { it.mobile == mobile }

    private fun login(request: JsonObject): JsonObject {
        val user = userByMobile(request.str("mobile"))
        if (user == null || user.password != request.str("password")) return fail("Invalid mobile number or password")
        return ok("user_id" to user.id, "user_name" to user.name, "mobile" to user.mobile)
    }

    private fun sendOtp(request: JsonObject): JsonObject {
        val mobile = request.str("mobile")
        val known = userByMobile(mobile) != null
        if (request.str("forgot") == "1" && !known) return fail("Mobile number is not registered")
        if (request.str("forgot") != "1" && known) return fail("Mobile number is already registered")
        val otp = String.format("%04d", random.nextInt(10000))
        otps.getOrPut(mobile) { HashSet() }.add(otp)
        return ok("otp" to otp)
    }

    private fun register(request: JsonObject): JsonObject {
        val mobile = request.str("mobile")
        if (mobile.isEmpty() || userByMobile(mobile) != null) return fail("Mobile number is already registered")
        val user = User((users.size + 1).toString(), request.str("name"), request.str("email"), mobile,
            request.str("password"), request.str("security"))
        users[user.id] = user
        return ok("msg" to "Registered successfully", "user_id" to user.id)
    }

    private fun changePassword(request: JsonObject): JsonObject {
        val user = userByMobile(request.str("mobile")) ?: return fail("Mobile number is not registered")
        if (request.str("password").isEmpty()) return fail("Enter a password")
        user.password = request.str("password")
        return ok("msg" to "Password changed successfully")
    }
}

fun main(args: Array<String>) {
    val server = StubServer(args.firstOrNull()?.toInt() ?: 8080)
    println("Stand-in server listening on ${server.url}")
}
