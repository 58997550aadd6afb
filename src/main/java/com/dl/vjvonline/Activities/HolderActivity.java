package com.dl.vjvonline.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Holds a dashboard section, titled by the "openThisFragment" extra. The sections' contents are not
 * part of this code.
 */
public class HolderActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("openThisFragment"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
