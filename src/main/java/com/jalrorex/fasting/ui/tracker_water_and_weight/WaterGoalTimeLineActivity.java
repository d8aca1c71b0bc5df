/*
 * Lists stored water records in a vertical RecyclerView, in the reverse of the order the water DAO
 * returns them, or shows a placeholder layout when there are none. onCreate sets the layout and
 * toolbar, then configures the list before updateRecyclerView loads data. The data is loaded once,
 * and nothing in this class reloads it later.
 */
package com.jalrorex.fasting.ui.tracker_water_and_weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.fasting.R;
import com.jalrorex.fasting.ui.adapters.WaterGoalTimelineAdapter;
import com.jalrorex.fasting.ui.db.FastingDbHandler;
import com.jalrorex.fasting.ui.db.WaterData;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WaterGoalTimeLineActivity extends AppCompatActivity {
    private Toolbar mToolbar;
    private RecyclerView mWaterGoalRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    public List<Integer> mWaterDataList = new ArrayList<>();
    private List<String> mdateList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.water_goal_progress);
        setToolbar();
        String currentDate = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date());
        mdateList.add(currentDate);
        mWaterGoalRecyclerView = findViewById(R.id.water_goal_recyclerview);
        setUpRecyclerView(mWaterGoalRecyclerView, this);
        updateRecyclerView();
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Uses variable-size items and the default item animator. The layout manager is also stored in
     * mLinearLayoutManager.
     */
    public void setUpRecyclerView(RecyclerView recyclerView, Context mContext) {
        recyclerView.setHasFixedSize(false);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL) {
            // Dividers are not drawn; only the item offsets apply
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void setToolbar() {
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle(getResources().getString(R.string.water_goal_timeline));
        mToolbar.setTitleTextColor(Color.BLACK);
        mToolbar.setBackgroundColor(getResources().getColor(R.color.white));
        // Installing the toolbar as the action bar here lets the next line show the up arrow on
        // it.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its inflation interceptors apply to the views
        // this activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    private void updateRecyclerView() {
        // The DAO query runs synchronously on the thread running onCreate.
        List<WaterData> waterData = FastingDbHandler.getWaterDao(getApplicationContext()).getWaterDataList();
        // A null or empty result leaves the adapter unset and shows the placeholder instead.
        if (waterData != null && waterData.size() > 0) {
            findViewById(R.id.no_data_found_layout_water_time_line).setVisibility(View.GONE);
            // Reverses the list in place, so records returned as A, B, C appear as C, B, A.
            Collections.reverse(waterData);
            WaterGoalTimelineAdapter mTrackerAdapter = new WaterGoalTimelineAdapter(this, waterData);
            mWaterGoalRecyclerView.setAdapter(mTrackerAdapter);
        } else {
            findViewById(R.id.no_data_found_layout_water_time_line).setVisibility(View.VISIBLE);

        }
    }
}
