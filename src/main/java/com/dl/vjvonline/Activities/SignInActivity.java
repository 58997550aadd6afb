/*
 * The button's listener checks both fields on the device and calls SignIn only when both are
 * filled. SignIn posts user_id and password and branches on the "status" field of the JSON reply.
 * onCreate sets ekPref before any tap can reach SignIn. The loading dialog from MyAppBaseActivity
 * is shown before the request, and both the response and error handlers dismiss it first.
 */
package com.dl.vjvonline.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dl.vjvonline.Activities.ExamModules.ExamSchedule;
import com.dl.vjvonline.R;
import com.dl.vjvonline.Utils.EkPref;
import com.dl.vjvonline.Utils.Helpers;
import com.dl.vjvonline.Utils.MyAppBaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs the student in with the server. On success the user id is saved under EkPref "userId"
 * and the exam schedule opens.
 */
public class SignInActivity extends MyAppBaseActivity {
    EditText userId, password;
    EkPref ekPref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        ekPref = EkPref.getInstance(getApplicationContext());
        userId = findViewById(R.id.user_id);
        password = findViewById(R.id.password);
        findViewById(R.id.sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is trimmed but the password is not, so the password is sent exactly as
                // typed; an id of only spaces counts as empty.
                String id = userId.getText().toString().trim();
                String pass = password.getText().toString();
                if (id.equals("") || pass.equals("")) {
                    showAlert("Please enter your User ID and Password");
                } else {
                    SignIn(id, pass);
                }
            }
        });
    }

    private void SignIn(final String id, final String pass) {
        showLoadingDlg("Signing in");
        // No retry policy is set here, so Volley's default applies.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://exam-portal.example//api/UserLogin",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dismissLoadingDlg();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Any status other than "success" shows an alert; a reply without
                            // "status" throws and ends in "Something went wrong !".
                            if (jsonObject.getString("status").equals("success")) {
                                // The saved value is the trimmed id the user typed, not a value
                                // from the reply; the result screens and the course list read it
                                // back under the same key.
                                ekPref.saveData("userId", id);
                                Intent intent = new Intent(getApplicationContext(), ExamSchedule.class);
                                // If an ExamSchedule is already in the task, the activities above
                                // it are closed; finish removes the sign-in screen from the back
                                // stack.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            } else {
                                // optString returns the fallback text when the reply has no
                                // "message" key.
                                showAlert(jsonObject.optString("message", "Invalid User ID or Password"));
                            }
                        } catch (JSONException e) {
                            showAlert("Something went wrong !");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoadingDlg();
                showAlert("Please check your Network Connection then try again");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", id);
                params.put("password", pass);
                return params;
            }
        };
        Helpers.requestQueue(this).add(stringRequest);
    }
}
