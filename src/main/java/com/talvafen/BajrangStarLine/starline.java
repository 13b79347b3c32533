/*
 * Shows the starline results screen. onCreate binds the views and, when a network is available,
 * sends getGameData through NetworkApi with a ResultsCallback. It then calls loadResults, which
 * sends getStarlineResults. On a 2xx answer that request turns each entry of the "result" array
 * into a ResultItem, sets chartUrl, and puts a new ResultAdapter over results and numbers on the
 * RecyclerView. The chart, back, bid history, win history and swipe-to-refresh actions go to
 * listeners that receive this activity. One progress dialog is shared by both requests, and
 * without a network a snackbar on the main layout replaces the request.
 */
package com.talvafen.BajrangStarLine;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.bid.main.BackListener;
import app.bid.main.BidHistoryListener;
import app.bid.main.ChartClickListener;
import app.bid.main.RefreshListener;
import app.bid.main.ResultsCallback;
import app.bid.main.WinHistoryListener;
import app.bid.main.adapter.ResultAdapter;
import app.bid.main.model.ResultItem;
import app.bid.network.NetworkApi;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.google.android.material.snackbar.Snackbar;

import com.google.gson.JsonObject;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class starline extends AppCompatActivity {
    public static final int defaultInt = 0;
    /**
     * ResultItem rows built by loadResults and passed to each new ResultAdapter.
     */
    public final ArrayList<ResultItem> results;
    /**
     * Passed to ResultAdapter next to results; nothing in this class adds to it.
     */
    public final ArrayList<Integer> numbers;
    public RelativeLayout mainrelay;
    public ProgressDialog pDialog;
    public TextView tvsinglevalue;
    public TextView tvsinglepana;
    public Button winbtn;
    public Button bidbutton;
    public ImageView imgback;
    public TextView tvdoublepana;
    public TextView tvtriplepana;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout mSwipeRefreshLayout;
    public ImageView chartimgwhite;
    /**
     * Stays empty until a successful loadResults answer sets it from "web_starline_chart_url".
     */
    public String chartUrl;

    public starline() {
        this.chartUrl = "";
        this.results = new ArrayList<>();
        this.numbers = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_starline);
        View view = this.findViewById(R.id.chartimgwhite);
        ImageView imageView = (ImageView) view;
        this.chartimgwhite = imageView;
        view = this.findViewById(R.id.winhistorybutton);
        Button button = (Button) view;
        this.winbtn = button;
        view = this.findViewById(R.id.bidhistorybutton);
        button = (Button) view;
        this.bidbutton = button;
        view = this.findViewById(R.id.imgback);
        imageView = (ImageView) view;
        this.imgback = imageView;
        view = this.findViewById(R.id.mainrelaystarline);
        RelativeLayout layout = (RelativeLayout) view;
        this.mainrelay = layout;
        view = this.findViewById(R.id.tvsinglevalue);
        TextView textView = (TextView) view;
        this.tvsinglevalue = textView;
        view = this.findViewById(R.id.tvsinglepana);
        textView = (TextView) view;
        this.tvsinglepana = textView;
        view = this.findViewById(R.id.tvdoublepana);
        textView = (TextView) view;
        this.tvdoublepana = textView;
        view = this.findViewById(R.id.tvtriplepana);
        textView = (TextView) view;
        this.tvtriplepana = textView;
        view = this.findViewById(R.id.swipeToRefresh);
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) view;
        this.mSwipeRefreshLayout = refreshLayout;
        // The refresh spinner is coloured black and starts hidden.
        this.getSwipeRefresh().setColorSchemeResources(R.color.black);
        this.getSwipeRefresh().setRefreshing(false);
        view = this.findViewById(R.id.rcvtransaction);
        RecyclerView list = (RecyclerView) view;
        this.recyclerView = list;
        ImageView chartImage = this.chartimgwhite;

        // ChartClickListener gets this activity, while chartUrl is still empty here; it is filled
        // only once loadResults gets a successful answer.
        chartImage.setOnClickListener(new ChartClickListener(this));
        SharedPreferences sharedPreferences = this.getSharedPreferences("MyPrf", Context.MODE_PRIVATE);
        sharedPreferences.getString("user_id", null);
        // The dialog is built and styled once, then dismissed below, so it stays hidden until a
        // request shows it. An exception while styling is caught, and the plain dialog is kept.
        ProgressDialog dialog = new ProgressDialog(this);
        try {
            dialog.show();
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.layout_progress);
        } catch (Exception e) {
            // a dialog that cannot be styled is used as it is
        }
        this.pDialog = dialog;
        this.getProgressDialog().dismiss();
        // With a connection the dialog is shown while getGameData runs, and ResultsCallback, which
        // holds this activity, handles its answer.
        if (NetworkApi.isNetworkAvailable(this)) {
            this.getProgressDialog().show();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("app_key", "YOUR_APP_KEY");
            Call<JsonObject> call = NetworkApi.apiService.getGameData(jsonObject);
            Callback<JsonObject> callback = new ResultsCallback(this);
            call.enqueue(callback);
        } else {
            this.getProgressDialog().dismiss();
            Snackbar.make(this.getMainRelay(), "No Internet Connection", Snackbar.LENGTH_SHORT).show();
        }

        this.getSwipeRefresh().setOnRefreshListener(new RefreshListener(this));
        // This sends a second, separate request right after getGameData. Both run asynchronously,
        // may finish in either order, and share pDialog.
        this.loadResults();
        ImageView backImage = this.imgback;

        backImage.setOnClickListener(new BackListener(this));
        Button historyButton = this.bidbutton;

        historyButton.setOnClickListener(new BidHistoryListener(this));
        historyButton = this.winbtn;

        historyButton.setOnClickListener(new WinHistoryListener(this));
        // The decoration and layout manager can be set after the requests. With Retrofit's default
        // Android callback executor, answers arrive on the main thread, which is busy until
        // onCreate returns, so no adapter is set before these.
        this.getRecyclerView().addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        this.getRecyclerView().setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Requests the starline results and fills the list. It must run after onCreate has set
     * pDialog, recyclerView and mainrelay, because every path uses them. With no network it only
     * dismisses the dialog and shows a snackbar.
     */
    public final void loadResults() {
        if (NetworkApi.isNetworkAvailable(this)) {
            this.getProgressDialog().show();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("app_key", "YOUR_APP_KEY");
            Call<JsonObject> call = NetworkApi.apiService.getStarlineResults(jsonObject);
            Callback<JsonObject> callback = new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        Toast toast;
                        // 2xx status codes mean the request succeeded
                        if (response.code() >= 200 && response.code() < 300) {
                            JsonObject body = response.body();
                            // The Gson object is turned back into text and parsed with org.json,
                            // so a missing or mistyped key below throws JSONException and ends in
                            // the catch block.
                            JSONObject jsob = new JSONObject(body.toString());
                            getProgressDialog().dismiss();
                            starline activity = starline.this;
                            // "web_starline_chart_url" is required. Without it the whole answer
                            // counts as a failure before any row is read, and chartUrl keeps its
                            // old value.
                            String url = jsob.getString("web_starline_chart_url");
                            activity.chartUrl = url;
                            JSONArray jsArray = jsob.getJSONArray("result");
                            int size = jsArray.length();
                            // The size check keeps the do-while from reading index 0 of an empty
                            // array; with 3 entries it reads indices 0, 1 and 2.
                            if (size > 0) {
                                int i = 0;

                                do {
                                    int index = i++;
                                    JSONObject jobject = jsArray.getJSONObject(index);
                                    ArrayList<ResultItem> items = results;
                                    String closeResult = jobject.getString("close_result");
                                    String closeTime = jobject.getString("close_time");

                                    String gameId = jobject.getString("game_id");

                                    String gameName = jobject.getString("game_name");

                                    String gameNameHindi = jobject.getString("game_name_hindi");

                                    String msg = jobject.getString("msg");
                                    // getInt also accepts a numeric string such as "1"; any value
                                    // that is not a number throws JSONException.
                                    int msgStatus = jobject.getInt("msg_status");
                                    String openResult = jobject.getString("open_result");
                                    String openTime = jobject.getString("open_time");

                                    String openTimeSort = jobject.getString("open_time_sort");
                                    // All ten keys are required. An entry missing any of them
                                    // stops the loop, entries of this answer added before it stay
                                    // in results, and no adapter is set.
                                    items.add(new ResultItem(closeResult, closeTime, gameId, gameName, gameNameHindi, msg, msgStatus, openResult, openTime, openTimeSort));
                                } while (i < size);

                            }

                            ArrayList<ResultItem> items = results;
                            ArrayList<Integer> values = numbers;
                            // Each successful answer installs a new adapter, even when the result
                            // array was empty.
                            ResultAdapter adapter = new ResultAdapter(starline.this, items, values);
                            getRecyclerView().setAdapter(adapter);

                        } else {
                            getProgressDialog().dismiss();
                            // Code 500 gets its own message; any other non-2xx code, such as 404,
                            // gets the generic one.
                            if (response.code() == 500) {
                                toast = Toast.makeText(starline.this, "Internal server error", Toast.LENGTH_SHORT);
                            } else {
                                toast = Toast.makeText(starline.this, "Server has encountered a problem and needs to close. We are sorry for the inconvenience.", Toast.LENGTH_SHORT);
                            }

                            toast.show();
                        }
                    } catch (JSONException e) {
                        // an answer without the keys read above is a server failure
                        getProgressDialog().dismiss();
                        Toast.makeText(starline.this, "Server has encountered a problem and needs to close. We are sorry for the inconvenience.", Toast.LENGTH_SHORT).show();
                    }
                }


                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // Retrofit calls this when no HTTP answer arrives, such as no connection or a
                    // timeout; the throwable's message is shown as it is.
                    getProgressDialog().dismiss();
                    Toast.makeText(starline.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            };
            call.enqueue(callback);
        } else {
            getProgressDialog().dismiss();
            Snackbar.make(getMainRelay(), "No Internet Connection", Snackbar.LENGTH_SHORT).show();
        }

    }

    //<editor-fold defaultstate="collapsed" desc="getters">
    public final SwipeRefreshLayout getSwipeRefresh() {
        return this.mSwipeRefreshLayout;
    }

    public final RelativeLayout getMainRelay() {
        return this.mainrelay;
    }

    /**
     * Returns null until onCreate assigns pDialog.
     */
    public final ProgressDialog getProgressDialog() {
        return this.pDialog;
    }

    public final RecyclerView getRecyclerView() {
        return this.recyclerView;
    }
    //</editor-fold>
}
