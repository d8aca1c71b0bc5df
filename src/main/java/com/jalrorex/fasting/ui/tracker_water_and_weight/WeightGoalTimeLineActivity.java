/*
 * Shows stored weight records in a vertical RecyclerView, reusing the water timeline layout and
 * its view ids under a weight title. onCreate must set the layout before setToolbar and the
 * placeholder lookup, then configures the list and loads the data once. Unlike the water screen,
 * this one attaches the adapter even when the list is empty and toggles the placeholder alongside
 * it.
 */
package com.jalrorex.fasting.ui.tracker_water_and_weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.fasting.R;
import com.jalrorex.fasting.ui.adapters.WeightGoalTimelineAdapter;
import com.jalrorex.fasting.ui.db.FastingDbHandler;
import com.jalrorex.fasting.ui.db.WeightData;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WeightGoalTimeLineActivity extends AppCompatActivity {
    private Toolbar mToolbar;
    private RecyclerView mWaterGoalRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    public List<Integer> mWaterDataList = new ArrayList<>();
    private List<String> mdateList = new ArrayList<>();
    /**
     * The placeholder shown when there are no weight records; onCreate looks it up before
     * updateRecyclerView uses it.
     */
    private LinearLayout mPlaceHolderLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the same layout as the water timeline, so the ids below come from that layout.
        setContentView(R.layout.water_goal_progress);
        setToolbar();
        mPlaceHolderLayout = findViewById(R.id.no_data_found_layout_water_time_line);
        String currentDate = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date());
        mdateList.add(currentDate);
        mWaterGoalRecyclerView = findViewById(R.id.water_goal_recyclerview);
        setUpRecyclerView(mWaterGoalRecyclerView, this);
        updateRecyclerView();
    }

    /**
     * Configures variable-size items, a vertical LinearLayoutManager kept in a field, and the
     * default item animator.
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
        mToolbar.setTitle(getResources().getString(R.string.weight_timeline));
        mToolbar.setTitleTextColor(Color.BLACK);
        mToolbar.setBackgroundColor(getResources().getColor(R.color.white));
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The up arrow closes the activity.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its inflation interceptors apply to this
        // activity's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    private void updateRecyclerView() {
        // This path needs a non-null list from the DAO, since reverse and size are called on it
        // directly. The list is reversed in place, so A, B, C becomes C, B, A.
        List<WeightData> weightData = FastingDbHandler.getWeightDao(getApplicationContext()).getWeightDataList();
        Collections.reverse(weightData);
        // With zero records, the placeholder shows over an attached but empty adapter.
        if (weightData.size() > 0)
            mPlaceHolderLayout.setVisibility(View.GONE);
        else
            mPlaceHolderLayout.setVisibility(View.VISIBLE);
        WeightGoalTimelineAdapter mTrackerAdapter = new WeightGoalTimelineAdapter(this, weightData);
        mWaterGoalRecyclerView.setAdapter(mTrackerAdapter);
    }
}
