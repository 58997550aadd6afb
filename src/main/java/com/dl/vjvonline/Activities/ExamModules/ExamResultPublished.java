/*
 * onCreate finds the views and preferences, shows the progress dialog and sends a single POST
 * through GetResults. The response handler either fills resultArrayList and attaches the adapter,
 * or writes a message into nodata. ResultUrl, ResultParams and ResultRow are the three protected
 * hooks that a subclass overrides. GetResults calls ResultUrl once while building the request,
 * ResultParams when Volley asks for the body, and ResultRow once for each element of the array.
 * ekPref has to be assigned before ResultParams runs, and onCreate does that before it calls
 * GetResults.
 */
package com.dl.vjvonline.Activities.ExamModules;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dl.vjvonline.Adapters.A_ExamResult;
import com.dl.vjvonline.Models.M_ExamResult;
import com.dl.vjvonline.R;
import com.dl.vjvonline.Utils.EkPref;
import com.dl.vjvonline.Utils.Helpers;
import com.dl.vjvonline.Utils.MyAppBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the signed-in user's published exam results under the "title" extra; a row opens that
 * exam's detailed result. ExamDetailedResult reuses the same list with its own request and rows.
 */
public class ExamResultPublished extends MyAppBaseActivity {

    RecyclerView recyclerView;
    TextView nodata;
    ProgressDialog progressDialog;
    EkPref ekPref;
    /**
     * Only the success branch fills this list, and rows are only ever appended to it, never
     * cleared.
     */
    ArrayList<M_ExamResult> resultArrayList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_result);
        ekPref = EkPref.getInstance(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("loading");
        recyclerView = findViewById(R.id.result_list);
        nodata = findViewById(R.id.nodata);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Without this extra the activity keeps its default title.
        if (getIntent().hasExtra("title")) {
            setTitle(getIntent().getStringExtra("title"));
        }
        // Every path of the response and error handlers dismisses this dialog.
        progressDialog.show();
        GetResults(this);
    }

    protected String ResultUrl() {
        return "https://school.example//api/GetPublishedResults";
    }

    /**
     * A fresh map is built on each call, so a subclass can add its own key to the map that super
     * returns. UserID is the id that SignInActivity saved under "userId".
     */
    protected Map<String, String> ResultParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("UserID", ekPref.getData("userId"));
        return params;
    }

    /**
     * Example: ExamSchTitle "Unit 1", course_title "Maths", MarksEarned "7" and TotalMarks "10"
     * give the heading "Unit 1" and a detail of "Maths", the exam date line and "Marks - 7 / 10".
     * Any missing key throws. The non-null ExamSchID makes the row clickable.
     */
    protected M_ExamResult ResultRow(JSONObject jsonObject) throws JSONException {
        return new M_ExamResult(jsonObject.getString("ExamSchID"), jsonObject.getString("ExamSchTitle"),
                jsonObject.getString("course_title") + "\nExam Date - " + jsonObject.getString("ExamDate")
                        + "\nMarks - " + jsonObject.getString("MarksEarned") + " / " + jsonObject.getString("TotalMarks"));
    }

    /**
     * Posts ResultParams to ResultUrl and lists the "data" array, or says that nothing was found.
     */
    private void GetResults(Context context) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ResultUrl(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        try {
                            JSONObject object = new JSONObject(response);
                            // The array is read before the status is checked, so a reply without
                            // "data" goes to the catch block whatever its status is.
                            JSONArray jsonArray = object.getJSONArray("data");
                            // A success reply with an empty array also ends in the no-data
                            // message.
                            if (object.getString("status").equals("success") && jsonArray.length() != 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // If ResultRow throws part way through, the rows already added
                                    // stay in the list, no adapter is set, and the catch block
                                    // shows the message.
                                    resultArrayList.add(ResultRow(jsonArray.getJSONObject(i)));
                                }
                                recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                                recyclerView.setAdapter(new A_ExamResult(resultArrayList, ExamResultPublished.this));
                            } else {
                                ShowNoData("No result found");
                            }
                        } catch (JSONException e) {
                            Log.e("OmSai:error", e.toString());
                            ShowNoData("No result found");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Log.e("OmSai:error", error.toString());
                ShowNoData("Please check your Network Connection then try again");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return ResultParams();
            }
        };
        RequestQueue requestQueue = Helpers.requestQueue(context);
        // The arguments are the initial timeout in milliseconds, the maximum number of retries and
        // the backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
        requestQueue.add(stringRequest);
    }

    /**
     * Only the message view changes; the list and the adapter are left as they were.
     */
    private void ShowNoData(String message) {
        nodata.setText(message);
        nodata.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
