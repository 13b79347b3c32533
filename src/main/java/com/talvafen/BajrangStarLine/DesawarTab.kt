/*
 * Shows the list of desawar markets. onCreate sets up a vertical RecyclerView and the back button,
 * then gamesApi requests the markets with the app key. On a "true" answer the shared list is
 * rebuilt from the result array and a new DisawarAdapter is attached; otherwise the server's msg
 * is toasted. Unlike the other request screens, this one shows no progress dialog while waiting.
 */
package com.talvafen.BajrangStarLine

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject

import app.adapter.DisawarAdapter
import app.bid.model.DisawarGameItem
import app.bid.network.NetworkApi
import app.bid.network.ServerCallback

import org.json.JSONObject


/**
 * The desawar markets from the server; a market row opens disawargames while it is open.
 */
class DesawarTab : AppCompatActivity() {
    /**
     * Kept as a field and reused on every call. gamesApi clears it before refilling, so repeating
     * the call replaces the rows rather than appending to them.
     */
    var list: ArrayList<DisawarGameItem> = ArrayList()
    lateinit var rvdesawar: RecyclerView
    lateinit var mainrelay: RelativeLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_desawartab)
        mainrelay = findViewById<RelativeLayout>(R.id.mainrelaydesawar)
        rvdesawar = findViewById<RecyclerView>(R.id.rvdesawar)
        rvdesawar.layoutManager = LinearLayoutManager(this)
        findViewById<ImageView>(R.id.imgback).setOnClickListener { finish() }
        // Runs once per creation, after the RecyclerView has its layout manager and the snackbar
        // anchor exists.
        gamesApi()
    }

    /**
     * Loads the markets and shows them through DisawarAdapter.
     */
    fun gamesApi() {
        if (NetworkApi.isNetworkAvailable(this)) {
            val json = JsonObject()
            json.addProperty("app_key", "YOUR_APP_KEY")
            NetworkApi.apiService.getDisawarGames(json).enqueue(object : ServerCallback(this) {
                override fun onAnswer(json: JSONObject) {
                    if (json.getString("status") == "true") {
                        // Cleared only after a "true" status, so a refused answer keeps whatever
                        // was loaded before.
                        list.clear()
                        val jsonArray = json.getJSONArray("result")
                        for (i in 0 until jsonArray.length()) {
                            val jobject = jsonArray.getJSONObject(i)
                            // Arguments follow DisawarGameItem's order: name, open and close
                            // times, open and close results, the msg_status int, then game_id.
                            // Every key must be present, since org.json's getString and getInt
                            // throw when a key is missing.
                            list.add(DisawarGameItem(
                                jobject.getString("game_name"),
                                jobject.getString("open_time"),
                                jobject.getString("close_time"),
                                jobject.getString("open_result"),
                                jobject.getString("close_result"),
                                jobject.getInt("msg_status"),
                                jobject.getString("game_id")))
                        }
                        // A fresh adapter is attached each time instead of notifying the old one,
                        // so the view always shows the list just filled.
                        rvdesawar.adapter = DisawarAdapter(this@DesawarTab, list)
                    } else {
                        Toast.makeText(this@DesawarTab, json.getString("msg"), Toast.LENGTH_SHORT).show()
                    }
                }
            })
        } else {
            // Offline, nothing is requested and the list stays empty until the screen is created
            // again.
            Snackbar.make(mainrelay, "No Internet Connection", Snackbar.LENGTH_SHORT).show()
        }
    }
}
