/*
 * Builds seven fixed tiles, shows them in a two-column grid and gives the adapter this activity
 * twice, once as the takepermission listener. Taps come back through permissions, which ignores
 * its argument and opens the exam schedule.
 */
package com.dl.vjvonline.Activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dl.vjvonline.Activities.ExamModules.ExamSchedule;
import com.dl.vjvonline.Adapters.A_DashboardCategory;
import com.dl.vjvonline.Models.M_Dashbard;
import com.dl.vjvonline.R;
import com.dl.vjvonline.Utils.takepermission;

import java.util.ArrayList;

/**
 * The launcher: a grid of tiles that A_DashboardCategory routes by type and title. The "Exam" tile
 * comes back here through takepermission and opens the exam schedule.
 */
public class DashboardActivity extends AppCompatActivity implements takepermission {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        // The list order is the grid order, two tiles per row from left to right, so the seventh
        // tile sits alone in the fourth row.
        ArrayList<M_Dashbard> tiles = new ArrayList<>();
        tiles.add(new M_Dashbard("All Courses", "icon", "class", ""));
        tiles.add(new M_Dashbard("My Courses", "icon", "class", ""));
        tiles.add(new M_Dashbard("My Profile", "icon", "class", ""));
        tiles.add(new M_Dashbard("About Us", "icon", "class", ""));
        tiles.add(new M_Dashbard("Exam", "icon", "class", ""));
        tiles.add(new M_Dashbard("Result", "icon", "class", ""));
        // This is the only tile of type "url" and the only one with a page; the "class" tiles
        // carry an empty string.
        tiles.add(new M_Dashbard("Our Website", "icon", "url", "https://vjvschool.example/"));

        RecyclerView recyclerView = findViewById(R.id.dashboard_grid);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(new A_DashboardCategory(tiles, this, this));
    }

    @Override
    public void permissions(String list) {
        // The list argument is not read, so every call opens a new ExamSchedule above the
        // dashboard.
        startActivity(new Intent(this, ExamSchedule.class));
    }
}
