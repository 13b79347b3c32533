/*
 * Runs the app's home screen: it binds the main layout and the navigation drawer header, wires its
 * buttons to small static listener classes, and loads user_id, user_name, mobile number and
 * player_id from the private "MyPrf" preferences. onCreate sends the slider request through
 * SliderCallback, while onResume, a tap on the balance and pull-to-refresh each call fetchData.
 * fetchData posts user_id and player_id and applies the answer on the main thread. The answer
 * fills shared string fields such as the wallet amount, contact number, share text and status
 * flags, which the listeners read only when tapped, and it rebuilds listmain and the RecyclerView
 * adapter. Status flags in that answer can log the user out, send them to a maintenance screen, or
 * hide the wallet and betting controls.
 */
package com.talvafen.BajrangStarLine;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;

import app.starline.main.SliderCallback;
import app.adapter.GamesAdapter;
import app.bid.model.GameItem;
import app.bid.network.NetworkApi;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import ss.com.bannerslider.Slider;

/**
 * Each nested listener is a static class that holds an explicit reference to this activity, so it
 * reaches state only through the activity's public fields and getters.
 */
public final class MainActivity extends AppCompatActivity {
    public static final int REQUEST_CALL = 0;

    public Slider sliderr;
    public FloatingActionButton lvwhatsapp;
    public FloatingActionButton transferfab;
    public FloatingActionButton walletfab;

    public FloatingActionButton lvcallme;
    /**
     * One dialog serves every request: it is created and styled once in onCreate, shown before a
     * network call and dismissed when that call's answer or failure arrives.
     */
    public ProgressDialog pDialog;

    public RecyclerView recyclerView;
    public SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Read from preferences in onCreate and sent with each fetchData request; it is null when the
     * key was never stored, because the default passed is null.
     */
    public String player_id = "";
    public RelativeLayout mainrelay;

    /**
     * Same source and default as player_id; fetchData posts it as user_id on every request.
     */
    public String user_id = "";

    /**
     * Balance text exactly as the server sends it; it is shown in tvbalance without parsing and
     * stored under wallet_amt.
     */
    public String wallet_amt = "";
    /**
     * Empty from the constructor until fetchData stores the server's withdraw_status here and
     * under the preference key withdrawstatus.
     */
    public String withdrawstatus;
    /**
     * Both are compared as strings: betting_status "0" hides the wallet and betting controls, and
     * only transfer_point_status "1" gives the transfer button its working listener.
     */
    public String betting_status = "", transfer_point_status = "";

    /**
     * app_link is filled only by an answer whose status is "true"; both fields are also written to
     * preferences and app_link ends the share text.
     */
    public String app_link = "", maintenancemsg = "";

    /**
     * Starts as "0", but onResume overwrites it with the stored value before fetchData runs, and
     * that value is null when the key is absent.
     */
    public String countdown = "0";

    /**
     * Starts from the "mobileno" preference and is then replaced by the server's mobile_no; the
     * call and chat buttons use whichever value is current when tapped.
     */
    public String mobile_no = "";

    public TextView userkaname, titletext;
    public TextView tvbalance;
    public ImageView walletimage;

    public RelativeLayout btnstarline, btndesawar;

    public LinearLayout tvlogout, tvshare, lvcontactus, colorline, colorline2, winrelay, tvratespp, tvplay, tvbidhistory, tvchangepssword, tvrates, walletll;

    /**
     * Emptied before the slider request is sent and again on each pull-to-refresh.
     */
    public ArrayList<String> imagelist;

    public TextView tvname, tvmyprofile;
    public TextView tvmobile;

    public DrawerLayout drawerLayout;
    public ImageView drawer;
    /**
     * "1" in an answer opens the maintenance screen and closes the task's activities.
     */
    public String app_maintainence_msg_status = "";
    /**
     * Holds account_block_status from fetchData; "0" removes the stored login and opens login.
     */
    public String userstatus = "";
    public String share_msg = "";
    public String user_name = "";

    public View navHeader;

    /**
     * The same list instance is passed to each new GamesAdapter, so clearing or filling it changes
     * what the adapter shows; since the field is final, only the contents ever change, never the
     * reference.
     */
    public final ArrayList<GameItem> listmain = new ArrayList<>();

    public ImageView imgHistory;
    public LinearLayout imgRates;
    /**
     * True only during the 2000 ms after a first back press; ResetBackPressedRunnable sets it
     * false again.
     */
    public boolean doubleBackToExitPressedOnce;

    /**
     * A first press only sets the flag and shows a hint, and a second press inside the window
     * reaches the default back handling. Example: presses at 0 ms and 1500 ms exit; presses at 0
     * ms and 2500 ms each show the hint, because the posted runnable cleared the flag at 2000 ms.
     */
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        (new Handler()).postDelayed(new MainActivity.ResetBackPressedRunnable(this), 2000L);
    }

    /**
     * Views are bound before any listener is attached or text set, and the progress dialog exists
     * before either network call shows it. The games list is not loaded here; onResume, which
     * Android calls after onCreate, runs fetchData.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        userkaname = findViewById(R.id.userkaname);
        titletext = findViewById(R.id.titletext);
        tvbalance = findViewById(R.id.tvbalance);
        walletimage = findViewById(R.id.walletimage);
        imagelist = new ArrayList<>();
        mainrelay = findViewById(R.id.mainrelayapp);
        recyclerView = findViewById(R.id.rcvhome);
        mSwipeRefreshLayout = findViewById(R.id.swipeToRefresh);
        lvwhatsapp = findViewById(R.id.lvwhatsapp);
        lvcallme = findViewById(R.id.lvcallme);
        btnstarline = findViewById(R.id.btnstarline);
        btndesawar = findViewById(R.id.btndesawar);
        walletfab = findViewById(R.id.walletfab);
        transferfab = findViewById(R.id.transferfab);

        // The drawer entries live in header view 0 of the NavigationView, so they are looked up on
        // navHeader and not on the activity.
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navHeader = navigationView.getHeaderView(0);
        colorline = navHeader.findViewById(R.id.colorline);
        colorline2 = navHeader.findViewById(R.id.colorline2);
        walletll = navHeader.findViewById(R.id.walletll);
        tvname = navHeader.findViewById(R.id.tvname);
        tvmobile = navHeader.findViewById(R.id.tvmobile);
        tvlogout = navHeader.findViewById(R.id.logoutll);
        tvchangepssword = navHeader.findViewById(R.id.changepasswordll);
        tvplay = navHeader.findViewById(R.id.howtoplayll);
        tvrates = navHeader.findViewById(R.id.gameratesll);
        tvratespp = navHeader.findViewById(R.id.ratell);
        tvshare = navHeader.findViewById(R.id.sharell);
        tvmobile = navHeader.findViewById(R.id.tvmobile);
        tvmyprofile = navHeader.findViewById(R.id.tvmyprofile);
        tvbidhistory = navHeader.findViewById(R.id.bidhistoryll);
        lvcontactus = navHeader.findViewById(R.id.lvcontactus);
        // imgRates and tvrates are bound to the same gameratesll view, so any visibility change
        // made through one reference shows through the other.
        imgRates = navHeader.findViewById(R.id.gameratesll);
        imgHistory = navHeader.findViewById(R.id.imgHistory);
        winrelay = navHeader.findViewById(R.id.winhistoryll);
        drawer = findViewById(R.id.drawer);
        drawerLayout = findViewById(R.id.drawer_layout);

        // A TextView whose ellipsize is marquee only scrolls while selected, so this starts the
        // title moving.
        titletext.setSelected(true);

        // The listeners read activity fields when clicked, not when wired, so values that
        // fetchData fills in later are the ones they use.
        getWalletFab().setOnClickListener(new MainActivity.WalletFabListener(this));
        btndesawar.setOnClickListener(new MainActivity.DesawarListener(this));
        btnstarline.setOnClickListener(new MainActivity.StarlineListener(this));
        walletimage.setOnClickListener(new MainActivity.WalletImageListener(this));
        tvbalance.setOnClickListener(new MainActivity.BalanceListener(this));
        drawer.setOnClickListener(new MainActivity.DrawerListener(this));
        getWalletLayout().setOnClickListener(new MainActivity.WalletLayoutListener(this));
        this.winrelay.setOnClickListener(new MainActivity.WinHistoryListener(this));
        tvlogout.setOnClickListener(new MainActivity.LogoutListener(this));
        tvmyprofile.setOnClickListener(new MainActivity.MyProfileListener(this));
        tvshare.setOnClickListener(new MainActivity.ShareListener(this));
        tvratespp.setOnClickListener(new MainActivity.RateListener(this));
        lvcontactus.setOnClickListener(new MainActivity.ContactUsListener(this));
        getRatesLayout().setOnClickListener(new MainActivity.RatesListener(this));
        tvchangepssword.setOnClickListener(new MainActivity.ChangePasswordListener(this));
        getPlayLayout().setOnClickListener(new MainActivity.PlayListener(this));
        getBidHistoryLayout().setOnClickListener(new MainActivity.BidHistoryListener(this));
        getSwipeRefresh().setColorSchemeResources(R.color.black);
        getSwipeRefresh().setRefreshing(false);
        // show() runs before setContentView because a ProgressDialog builds its own layout when
        // first shown, and setting the custom layout afterwards keeps it from being replaced. If
        // getWindow() returns null, the NullPointerException lands in the catch and the dialog
        // keeps its default look.
        ProgressDialog dialog = new ProgressDialog(this);
        try {
            dialog.show();
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            // A transparent window, so only the custom layout is visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.layout_progress);
        } catch (Exception e) {
            // styling failures are ignored
        }
        pDialog = dialog;
        // Dismissed right after styling so nothing is on screen yet; later show() calls reuse the
        // already styled dialog.
        getProgressDialog().dismiss();
        lvwhatsapp.setOnClickListener(new MainActivity.WhatsAppListener(this));
        getSwipeRefresh().setOnRefreshListener(new MainActivity.RefreshListener(this));
        getRecyclerView().addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        getRecyclerView().setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Each key is read with a null default, so a missing key leaves the field null instead of
        // the empty string it was declared with.
        SharedPreferences getpreference = this.getSharedPreferences("MyPrf", MODE_PRIVATE);
        user_id = getpreference.getString("user_id", (String) null);
        mobile_no = getpreference.getString("mobileno", (String) null);
        user_name = getpreference.getString("user_name", (String) null);
        player_id = getpreference.getString("player_id", (String) null);
        userkaname.setText("Welcome " + this.user_name);
        Log.e("player_idhome", "player_id" + this.player_id);

        lvcallme.setOnClickListener(new MainActivity.CallMeListener(this));
        if (Objects.equals(this.userstatus, "0")) {
            SharedPreferences clearprefrence = this.getSharedPreferences("MyPrf", MODE_PRIVATE);
            SharedPreferences.Editor clearEditor = clearprefrence.edit();
            clearEditor.remove("user_id");
            clearEditor.remove("mobile");
            clearEditor.commit();
            Intent ptint = new Intent(this, login.class);
            ptint.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(ptint);
        }
        imagelist.clear();
        // With a connection the slider request goes out while the dialog shows, and SliderCallback
        // gets this activity to apply the answer. Without one, the dialog is dismissed and a short
        // snackbar appears on mainrelay.
        if (NetworkApi.isNetworkAvailable(this)) {
            this.getProgressDialog().show();
            JsonObject params = new JsonObject();
            params.addProperty("app_key", "YOUR_APP_KEY");
            NetworkApi.apiService.openapi(params).enqueue(new SliderCallback(this));
        } else {
            this.getProgressDialog().dismiss();
            Snackbar.make(mainrelay, "No Internet Connection", Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Clears the list and notifies the current adapter at once, so old rows vanish while the
     * request is pending, then posts app_key, user_id and player_id. Retrofit runs enqueue
     * callbacks on Android's main thread, so the callback below may touch views directly. Every
     * outcome handled below dismisses the dialog and stops the refresh spinner.
     */
    public final void fetchData() {
        this.listmain.clear();
        if (this.getRecyclerView().getAdapter() != null) {
            this.getRecyclerView().getAdapter().notifyDataSetChanged();
        }
        if (NetworkApi.isNetworkAvailable(this)) {

            this.getProgressDialog().show();
            JsonObject params = new JsonObject();
            params.addProperty("app_key", "YOUR_APP_KEY");
            params.addProperty("user_id", this.user_id);
            params.addProperty("player_id", this.player_id);
            Callback<JsonObject> callback = new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        // A non-2xx response skips everything below to the else at its end.
                        if (response.isSuccessful()) {
                            // Dismissed at once so the dialog is gone even if a later getString
                            // throws; the second dismiss below does nothing to a dialog that is
                            // already closed.
                            MainActivity.this.getProgressDialog().dismiss();
                            // Every getString below throws JSONException if its key is absent. The
                            // catch at the end takes such an answer as a server failure.
                            JSONObject jsob = new JSONObject((response.body()).toString());
                            Log.e("ttttt", String.valueOf(jsob));
                            MainActivity.this.withdrawstatus = jsob.getString("withdraw_status");
                            MainActivity.this.app_maintainence_msg_status = jsob.getString("maintainence_msg_status");
                            MainActivity.this.maintenancemsg = jsob.getString("app_maintainence_msg");
                            MainActivity.this.share_msg = jsob.getString("share_msg");
                            MainActivity.this.wallet_amt = jsob.getString("wallet_amt");
                            MainActivity.this.mobile_no = jsob.getString("mobile_no");
                            MainActivity.this.betting_status = jsob.getString("betting_status");
                            MainActivity.this.transfer_point_status = jsob.getString("transfer_point_status");
                            MainActivity.this.userstatus = jsob.getString("account_block_status");

                            // The raw string goes straight to the view with no number parsing, so
                            // the balance appears in whatever format the server sends.
                            MainActivity.this.tvbalance.setText(MainActivity.this.wallet_amt);
                            // The listener is replaced on every answer, so the button follows the
                            // latest transfer_point_status; any value other than "1", including
                            // "0" or an empty string, gets the disabled toast.
                            if (Objects.equals(MainActivity.this.transfer_point_status, "1")) {
                                MainActivity.this.getTransferFab().setOnClickListener(new MainActivity.TransferEnabledListener(MainActivity.this));
                            } else {
                                MainActivity.this.getTransferFab().setOnClickListener(new MainActivity.TransferDisabledListener(MainActivity.this));
                            }
                            // blocked account: log out
                            if (Objects.equals(MainActivity.this.userstatus, "0")) {
                                // The same private "MyPrf" file that onCreate reads.
                                SharedPreferences.Editor clearEditor = MainActivity.this.getSharedPreferences("MyPrf", MODE_PRIVATE).edit();
                                // Only user_id and mobile are removed; other MyPrf keys such as
                                // player_id and user_name stay stored.
                                clearEditor.remove("user_id");
                                clearEditor.remove("mobile");
                                clearEditor.apply();
                                clearEditor.commit();
                                // FLAG_ACTIVITY_CLEAR_TOP brings an existing login activity to the
                                // front and closes the activities above it in the task.
                                Intent loginIntent = new Intent(MainActivity.this, login.class);
                                loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                MainActivity.this.startActivity(loginIntent);
                                MainActivity.this.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                                // finish() only schedules the close: this method keeps running, so
                                // the preferences below are still written and the maintenance and
                                // betting checks still take place.
                                MainActivity.this.finish();
                            }

                            // Stored so other screens can read them from MyPrf; the server's
                            // contact number is saved under "whatappnumber", which is a different
                            // key from the "mobileno" that onCreate reads.
                            SharedPreferences.Editor cedit = MainActivity.this.getSharedPreferences("MyPrf", MODE_PRIVATE).edit();
                            cedit.putString("withdrawstatus", MainActivity.this.withdrawstatus);
                            cedit.putString("wallet_amt", MainActivity.this.wallet_amt);
                            cedit.putString("whatappnumber", MainActivity.this.mobile_no);
                            cedit.putString("maintenancemsg", MainActivity.this.maintenancemsg);
                            cedit.putString("transfer_point_status", MainActivity.this.transfer_point_status);
                            cedit.putString("share_msg", MainActivity.this.share_msg);
                            cedit.apply();
                            cedit.commit();
                            // finishAffinity closes this activity and the ones below it with the
                            // same affinity in the task, so pressing back from the maintenance
                            // screen does not return here.
                            if (Objects.equals(MainActivity.this.app_maintainence_msg_status, "1")) {
                                Intent intent = new Intent(MainActivity.this, maintenancescreen.class);
                                MainActivity.this.startActivity(intent);
                                MainActivity.this.finishAffinity();
                            }

                            // betting off: hide wallet and betting controls
                            if (Objects.equals(MainActivity.this.betting_status, "0")) {
                                // Views keep whatever visibility an earlier answer gave them, so
                                // each branch sets every control explicitly rather than relying on
                                // the layout's defaults.
                                MainActivity.this.btndesawar.setVisibility(View.GONE);
                                MainActivity.this.getWalletFab().setVisibility(View.GONE);
                                MainActivity.this.getTransferFab().setVisibility(View.GONE);
                                MainActivity.this.walletimage.setVisibility(View.GONE);
                                MainActivity.this.colorline.setVisibility(View.GONE);
                                MainActivity.this.colorline2.setVisibility(View.GONE);
                                MainActivity.this.tvbalance.setVisibility(View.GONE);
                                MainActivity.this.btnstarline.setVisibility(View.GONE);
                                MainActivity.this.getWalletLayout().setVisibility(View.GONE);
                                MainActivity.this.winrelay.setVisibility(View.GONE);
                                MainActivity.this.getBidHistoryLayout().setVisibility(View.GONE);
                                MainActivity.this.imgHistory.setVisibility(View.GONE);
                                MainActivity.this.getRatesLayout().setVisibility(View.GONE);
                                MainActivity.this.getPlayLayout().setVisibility(View.GONE);
                                MainActivity.this.imgRates.setVisibility(View.GONE);
                            } else {
                                // Any betting_status other than "0", including an empty string,
                                // shows all the controls.
                                MainActivity.this.btndesawar.setVisibility(View.VISIBLE);
                                MainActivity.this.getWalletFab().setVisibility(View.VISIBLE);
                                MainActivity.this.getTransferFab().setVisibility(View.VISIBLE);
                                MainActivity.this.walletimage.setVisibility(View.VISIBLE);
                                MainActivity.this.colorline.setVisibility(View.VISIBLE);
                                MainActivity.this.colorline2.setVisibility(View.VISIBLE);
                                MainActivity.this.tvbalance.setVisibility(View.VISIBLE);
                                MainActivity.this.btnstarline.setVisibility(View.VISIBLE);
                                MainActivity.this.getWalletLayout().setVisibility(View.VISIBLE);
                                MainActivity.this.winrelay.setVisibility(View.VISIBLE);
                                MainActivity.this.getBidHistoryLayout().setVisibility(View.VISIBLE);
                                MainActivity.this.imgHistory.setVisibility(View.VISIBLE);
                                MainActivity.this.getRatesLayout().setVisibility(View.VISIBLE);
                                MainActivity.this.getPlayLayout().setVisibility(View.VISIBLE);
                                MainActivity.this.imgRates.setVisibility(View.VISIBLE);
                            }

                            // Reached only when every key above was present; the games list is
                            // rebuilt below only for status "true".
                            MainActivity.this.getSwipeRefresh().setRefreshing(false);
                            MainActivity.this.getProgressDialog().dismiss();
                            // status must be exactly the string "true"; any other value, such as
                            // "false", goes to the toast branch and leaves listmain empty.
                            if (jsob.getString("status").equals("true")) {

                                // Later read by ShareListener, so the shared text gains the link
                                // only after an answer like this one.
                                MainActivity.this.app_link = jsob.getString("app_link");
                                // these keys must be present; their values are not used here
                                jsob.getString("user_current_version");
                                jsob.getString("user_minimum_version");
                                jsob.getString("pop_status");
                                jsob.getString("message");
                                jsob.getString("link");
                                jsob.getString("link_btn_text");
                                jsob.getString("action_type");
                                jsob.getString("action_btn_text");
                                jsob.getString("app_date");
                                // app_link is new here, while maintenancemsg was already stored
                                // above, so writing it again leaves its value the same.
                                SharedPreferences.Editor prefrence = MainActivity.this.getSharedPreferences("MyPrf", MODE_PRIVATE).edit();
                                prefrence.putString("app_link", MainActivity.this.app_link);
                                prefrence.putString("maintenancemsg", MainActivity.this.maintenancemsg);
                                prefrence.apply();
                                prefrence.commit();
                                Log.e("mmaa", String.valueOf(prefrence));
                                // Runs only when the stored countdown is exactly "0". A missing
                                // key makes onResume set null, and Objects.equals(null, "0") is
                                // false, so nothing is written then. When it does run, the field
                                // and the stored value both become "1", so it runs at most once
                                // per stored "0".
                                if (Objects.equals(MainActivity.this.countdown, "0")) {
                                    SharedPreferences.Editor e = MainActivity.this.getSharedPreferences("MyPrf", MODE_PRIVATE).edit();
                                    e.putString("countdown", "1");
                                    e.apply();
                                    e.commit();
                                    MainActivity.this.countdown = "1";
                                }

                                // getJSONArray throws JSONException if "result" is missing or not
                                // an array; the catch then shows the server-failure toast and
                                // listmain stays empty.
                                JSONArray jsonArray = jsob.getJSONArray("result");
                                // Rows that another fetch's answer added go first, so each
                                // market is listed once.
                                MainActivity.this.listmain.clear();
                                int jsonArrayCount = jsonArray.length();
                                // The count check guards the loop, which reads index i before
                                // testing the bound; an empty array goes straight to building the
                                // adapter.
                                if (jsonArrayCount > 0) {
                                    int i = 0;

                                    while (true) {
                                        JSONObject jobject = jsonArray.getJSONObject(i);
                                        // Argument order must match GameItem's constructor.
                                        // msg_status is read with getInt: a numeric string such as
                                        // "1" coerces to 1, while a non-numeric value throws and
                                        // reaches the JSONException catch.
                                        MainActivity.this.listmain.add(new GameItem(
                                                jobject.getString("close_result"),
                                                jobject.getString("close_time"),
                                                jobject.getString("game_id"),
                                                jobject.getString("game_name"),
                                                jobject.getString("game_name_hindi"),
                                                jobject.getString("game_name_letter"),
                                                jobject.getString("msg"),
                                                jobject.getInt("msg_status"),
                                                jobject.getString("open_result"),
                                                jobject.getString("open_time"),
                                                jobject.getString("open_time_sort"),
                                                jobject.getString("web_chart_url")));
                                        // The bound is tested after the add: with 3 rows, i takes
                                        // 0, 1 and 2, and at i = 2 the test 3 >= 3 breaks, so each
                                        // row is read once.
                                        if (i + 1 >= jsonArrayCount) {
                                            break;
                                        }

                                        ++i;
                                    }
                                }

                                // A new adapter is built on each successful answer with the shared
                                // listmain and the current betting_status, so the rows follow the
                                // latest flag.
                                RecyclerView.Adapter<?> adapter = new GamesAdapter(MainActivity.this, MainActivity.this.listmain, MainActivity.this.betting_status);
                                if (MainActivity.this.listmain.isEmpty()) {
                                    MainActivity.this.listmain.clear();
                                    adapter.notifyDataSetChanged();
                                }

                                // Replaces the previous adapter; the clear at the start of
                                // fetchData was announced through that older one.
                                MainActivity.this.getRecyclerView().setAdapter(adapter);

                            } else {

                                // Reached for a 2xx answer whose status is not "true".
                                // isSuccessful already means a 2xx code, so the code cannot be 500
                                // here and the general message is the one shown; the spinner was
                                // stopped above.
                                MainActivity context;
                                String msg;
                                if (response.code() == 500) {

                                    MainActivity.this.getProgressDialog().dismiss();
                                    context = MainActivity.this;
                                    msg = "Internal server error";
                                } else {
                                    MainActivity.this.getProgressDialog().dismiss();
                                    context = MainActivity.this;
                                    msg = "Server has encountered a problem and needs to close. We are sorry for the inconvenience.";
                                }

                                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

                            }
                        } else {
                            // Non-2xx: stop the dialog and the refresh indicator and say what failed.
                            MainActivity.this.getSwipeRefresh().setRefreshing(false);
                            MainActivity.this.getProgressDialog().dismiss();
                            Toast.makeText(MainActivity.this, response.code() == 500 ? "Internal server error" : "Server has encountered a problem and needs to close. We are sorry for the inconvenience.", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // An answer without the keys read above: stop the dialog and the
                        // refresh indicator and say the server failed.
                        MainActivity.this.getSwipeRefresh().setRefreshing(false);
                        MainActivity.this.getProgressDialog().dismiss();
                        Toast.makeText(MainActivity.this, "Server has encountered a problem and needs to close. We are sorry for the inconvenience.", Toast.LENGTH_SHORT).show();
                    } catch (Throwable thrown) {
                        // Other errors are not caught anywhere in this class. They propagate on
                        // the main thread.
                        throw rethrow(thrown);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // Covers network failures and body conversion errors. The dialog and the refresh
                    // indicator are stopped and the raw failure message is shown.
                    MainActivity.this.getSwipeRefresh().setRefreshing(false);
                    MainActivity.this.getProgressDialog().dismiss();
                    Toast.makeText(MainActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }

                // rethrows any throwable unchanged without declaring it
                @SuppressWarnings("unchecked")
                private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                    throw (T) thrown;
                }
            };

            // The call is asynchronous and fetchData returns before any answer, which is why the
            // clear in onResume takes effect before the list is refilled.
            NetworkApi.apiService.fetchDataAPI(params).enqueue(callback);
        } else {
            // No request is made; the spinner and dialog are stopped so a pull-to-refresh does not
            // keep spinning.
            this.getSwipeRefresh().setRefreshing(false);
            this.getProgressDialog().dismiss();
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * These getters return fields bound in onCreate; they return null if called before
     * setContentView and the findViewById calls have run.
     */
    public final FloatingActionButton getTransferFab() {
        return this.transferfab;
    }

    public final LinearLayout getBidHistoryLayout() {
        return this.tvbidhistory;
    }

    public final LinearLayout getPlayLayout() {
        return this.tvplay;
    }

    public final LinearLayout getRatesLayout() {
        return this.tvrates;
    }

    public final FloatingActionButton getWalletFab() {
        return this.walletfab;
    }

    public final LinearLayout getWalletLayout() {
        return this.walletll;
    }

    /**
     * Runs after onCreate and on each return to this screen, so every return re-reads countdown
     * and reloads the games. fetchData only enqueues the request, so the clear after
     * super.onResume() happens before the answer, and the answer's own clear and refill decide
     * what is shown.
     */
    @Override
    public void onResume() {
        SharedPreferences getpreference = this.getSharedPreferences("MyPrf", MODE_PRIVATE);
        this.countdown = getpreference.getString("countdown", (String) null);
        this.fetchData();
        super.onResume();
        this.listmain.clear();
    }

    public final SwipeRefreshLayout getSwipeRefresh() {
        return this.mSwipeRefreshLayout;
    }

    public final ProgressDialog getProgressDialog() {
        return this.pDialog;
    }

    public final RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    public final Slider getSlider() {
        return this.sliderr;
    }

    /**
     * Gives withdrawstatus its empty starting value, which stays until fetchData stores the
     * server's withdraw_status.
     */
    public MainActivity() {
        this.withdrawstatus = "";
    }

    private static final class MyProfileListener implements View.OnClickListener {
        private final MainActivity activity;

        private MyProfileListener(MainActivity activity) {
            this.activity = activity;
        }

        /**
         * Opens myprofile with no extras; that screen gets nothing from this activity's fields.
         */
        public void onClick(View v) {
            Intent intent = new Intent(this.activity, myprofile.class);
            this.activity.startActivity(intent);
        }
    }

    /**
     * The shared text is share_msg, a blank line, then app_link, read at tap time. Example:
     * share_msg "Join now" and app_link "L" give "Join now\n\nL"; before any answer both are empty
     * and the text is only two line breaks.
     */
    private static final class ShareListener implements View.OnClickListener {
        private final MainActivity activity;

        private ShareListener(MainActivity activity) {
            this.activity = activity;
        }

        public void onClick(View v) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, this.activity.share_msg + "\n\n" + this.activity.app_link);
            sendIntent.setType("text/plain");

            // A chooser with a null title makes Android show its app picker even when the user has
            // set a default app for text/plain.
            Intent shareIntent = Intent.createChooser(sendIntent, null);
            this.activity.startActivity(shareIntent);
        }
    }

    private static final class RateListener implements View.OnClickListener {
        private final MainActivity activity;

        private RateListener(MainActivity activity) {
            this.activity = activity;
        }

        /**
         * The market: scheme opens a store app; if nothing handles it, startActivity throws
         * ActivityNotFoundException and the catch opens the same package page over https instead.
         */
        public void onClick(View v) {
            try {
                Intent gotoPlayStore = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + this.activity.getPackageName()));
                this.activity.startActivity(gotoPlayStore);
            } catch (Exception e) {
                this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + this.activity.getPackageName())));
            }
        }
    }

    /**
     * Tapping the balance reloads everything through fetchData, not just the balance.
     */
    private static final class BalanceListener implements View.OnClickListener {
        private final MainActivity activity;

        private BalanceListener(MainActivity activity) {
            this.activity = activity;
        }

        public void onClick(View v) {
            this.activity.fetchData();
        }
    }

    /**
     * Posted by onBackPressed with a 2000 ms delay; clearing the flag ends the window in which a
     * second back press exits.
     */
    private static final class ResetBackPressedRunnable implements Runnable {
        private final MainActivity activity;

        public void run() {
            this.activity.doubleBackToExitPressedOnce = false;
        }

        private ResetBackPressedRunnable(MainActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * fetchData installs this when transfer_point_status is not "1"; the button can still be
     * visible, since visibility follows betting_status instead.
     */
    private static final class TransferDisabledListener implements View.OnClickListener {
        private final MainActivity activity;

        private TransferDisabledListener(MainActivity activity) {
            this.activity = activity;
        }

        public void onClick(View v) {
            Toast.makeText(this.activity, "Transfer Point Disabled", Toast.LENGTH_SHORT).show();
        }
    }

    private static final class CallMeListener implements View.OnClickListener {
        private final MainActivity activity;

        private CallMeListener(MainActivity activity) {
            this.activity = activity;
        }

        /**
         * ACTION_DIAL only fills the dialer with tel: plus mobile_no, and the user still places
         * the call, so no call permission is needed.
         */
        public void onClick(View v) {
            Intent intent = new Intent("android.intent.action.DIAL");
            String number = "tel:" + this.activity.mobile_no;
            intent.setData(Uri.parse(number));
            this.activity.startActivity(intent);
        }
    }

    private static final class WinHistoryListener implements View.OnClickListener {
        private final MainActivity activity;

        private WinHistoryListener(MainActivity activity) {
            this.activity = activity;
        }

        public void onClick(View v) {
            Intent intent = new Intent(this.activity, winhistory.class);
            this.activity.startActivity(intent);
        }
    }

    private static final class ContactUsListener implements View.OnClickListener {
        private final MainActivity activity;

        private ContactUsListener(MainActivity activity) {
            this.activity = activity;
        }

        public void onClick(View v) {
            Intent intent = new Intent(this.activity, contactus.class);
            this.activity.startActivity(intent);
        }
    }

    /**
     * Installed on the transfer button only when an answer has transfer_point_status "1"; until
     * the first answer arrives, the button has no listener from this class.
     */
    private static final class TransferEnabledListener implements View.OnClickListener {
        private final MainActivity activity;

        private TransferEnabledListener(MainActivity activity) {
            this.activity = activity;
        }

        public void onClick(View v) {
            Intent intent = new Intent(this.activity, TransferPoints.class);
            this.activity.startActivity(intent);
        }
    }

    private static final class WhatsAppListener implements View.OnClickListener {
        private final MainActivity activity;

        private WhatsAppListener(MainActivity activity) {
            this.activity = activity;
        }

        /**
         * Builds a chat web link by appending mobile_no as it is, with no formatting, and opens it
         * with ACTION_VIEW in whatever app handles the link.
         */
        public void onClick(View v) {
            Intent sendIntent = new Intent("android.intent.action.VIEW");
            String url = "https://api.whatsapp.com/send?phone=" + this.activity.mobile_no;
            sendIntent.setData(Uri.parse(url));
            this.activity.startActivity(sendIntent);
        }
    }

    private static final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        private final MainActivity activity;

        /**
         * Clears imagelist, then reloads through fetchData, where every handled outcome turns the
         * spinner off.
         */
        public void onRefresh() {
            this.activity.imagelist.clear();
            this.activity.fetchData();
        }

        private RefreshListener(MainActivity activity) {
            this.activity = activity;
        }
    }

    private static final class ChangePasswordListener implements View.OnClickListener {
        private final MainActivity activity;

        private ChangePasswordListener(MainActivity activity) {
            this.activity = activity;
        }

        public void onClick(View v) {
            Intent intent = new Intent(this.activity, Changepassword.class);
            this.activity.startActivity(intent);
        }
    }

    private static final class StarlineListener implements View.OnClickListener {
        private final MainActivity activity;

        public void onClick(View v) {
            Intent intent = new Intent(this.activity, starline.class);
            this.activity.startActivity(intent);
        }

        private StarlineListener(MainActivity activity) {
            this.activity = activity;
        }
    }

    private static final class LogoutListener implements View.OnClickListener {
        private final MainActivity activity;

        /**
         * Builds a confirm dialog from the logoutdialog layout in a full-screen transparent
         * window, so only the layout's own content is visible; back or a tap outside cancels it.
         */
        public void onClick(View v) {
            View view = this.activity.getLayoutInflater().inflate(R.layout.logoutdialog, null);
            view.setBackground(new ColorDrawable(Color.TRANSPARENT));
            final Dialog dialog = new Dialog(this.activity, android.R.style.Theme_Material_Light_DialogWhenLarge_NoActionBar);
            dialog.setCancelable(true);
            Window window = dialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
            dialog.show();
            // Content is set after show(), the same order that onCreate uses for the progress
            // dialog.
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(true);
            // logoutdialog must contain btnYes and btnnop; a missing id gives null here and the
            // setOnClickListener call below throws.
            Button btnYes = view.findViewById(R.id.btnYes);
            Button btnNo = view.findViewById(R.id.btnnop);

            btnYes.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    // Yes removes the same keys as the blocked-account path, then opens login,
                    // closes the dialog and finishes this activity.
                    SharedPreferences.Editor e = activity.getSharedPreferences("MyPrf", MODE_PRIVATE).edit();
                    e.remove("user_id");
                    e.remove("mobile");
                    e.commit();
                    Intent intent = new Intent(activity, login.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                    dialog.dismiss();
                    // Runs after startActivity, so this screen leaves the back stack once login is
                    // showing.
                    activity.finish();
                }
            });
            btnNo.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    dialog.dismiss();
                }
            });
        }

        private LogoutListener(MainActivity activity) {
            this.activity = activity;
        }
    }

    private static final class DrawerListener implements View.OnClickListener {
        private final MainActivity activity;

        public void onClick(View v) {
            DrawerLayout drawerLayout = this.activity.drawerLayout;
            // Opens the drawer from the start edge, which is the left side in left-to-right
            // layouts.
            drawerLayout.openDrawer(GravityCompat.START);
        }

        private DrawerListener(MainActivity activity) {
            this.activity = activity;
        }
    }

    private static final class RatesListener implements View.OnClickListener {
        private final MainActivity activity;

        private RatesListener(MainActivity activity) {
            this.activity = activity;
        }

        /**
         * Opens JackpotTableRate; because the tvrates and imgRates fields point to the same view,
         * this is the only listener on it.
         */
        public void onClick(View v) {
            Intent intent = new Intent(this.activity, JackpotTableRate.class);
            this.activity.startActivity(intent);
        }
    }

    private static final class WalletLayoutListener implements View.OnClickListener {
        private final MainActivity activity;

        private WalletLayoutListener(MainActivity activity) {
            this.activity = activity;
        }

        /**
         * Sets starlineclickstatus to an empty string before opening WithdrawPoint; commit writes
         * to disk synchronously, so the next screen reads the cleared value.
         */
        public void onClick(View v) {
            SharedPreferences.Editor e = this.activity.getSharedPreferences("MyPrf", MODE_PRIVATE).edit();
            e.putString("starlineclickstatus", "");
            e.commit();
            e.apply();
            Intent intent = new Intent(this.activity, WithdrawPoint.class);
            this.activity.startActivity(intent);
        }
    }

    private static final class WalletImageListener implements View.OnClickListener {
        private final MainActivity activity;

        private WalletImageListener(MainActivity activity) {
            this.activity = activity;
        }

        /**
         * The wallet image opens withdrawaddactivityStarLine, which is a different screen from the
         * one the drawer's wallet entry opens.
         */
        public void onClick(View v) {
            Intent intent = new Intent(this.activity, withdrawaddactivityStarLine.class);
            this.activity.startActivity(intent);
        }
    }

    private static final class DesawarListener implements View.OnClickListener {
        private final MainActivity activity;

        private DesawarListener(MainActivity activity) {
            this.activity = activity;
        }

        public void onClick(View v) {
            Intent intent = new Intent(this.activity, DesawarTab.class);
            this.activity.startActivity(intent);
        }
    }

    private static final class BidHistoryListener implements View.OnClickListener {
        private final MainActivity activity;

        private BidHistoryListener(MainActivity activity) {
            this.activity = activity;
        }

        public void onClick(View v) {
            this.activity.startActivity(new Intent(this.activity, BidHistory.class));
        }
    }

    private static final class PlayListener implements View.OnClickListener {
        private final MainActivity activity;

        private PlayListener(MainActivity activity) {
            this.activity = activity;
        }

        public void onClick(View v) {
            Intent intent = new Intent(this.activity, PlayMainMarket.class);
            this.activity.startActivity(intent);
        }
    }

    private static final class WalletFabListener implements View.OnClickListener {
        private final MainActivity activity;

        private WalletFabListener(MainActivity activity) {
            this.activity = activity;
        }

        /**
         * Opens AddFunds with a "gotostarline" extra set to the empty string.
         */
        public void onClick(View v) {
            Intent intent;
            if (Objects.equals(this.activity.withdrawstatus, "AddFund")) {
                intent = new Intent(this.activity, AddFunds.class);
                intent.putExtra("gotostarline", "");
                this.activity.startActivity(intent);
            } else {
                intent = new Intent(this.activity, AddFunds.class);
                intent.putExtra("gotostarline", "");
                this.activity.startActivity(intent);
            }
        }
    }
}
