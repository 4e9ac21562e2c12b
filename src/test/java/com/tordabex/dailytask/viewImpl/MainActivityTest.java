package com.tordabex.dailytask.viewImpl;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import c.b.b.a.b.l.d;

import com.tordabex.dailytask.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsToday() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView header = activity.findViewById(R.id.ac_main_txt_1);
        assertEquals(d.b(), header.getText().toString());
        RecyclerView list = activity.findViewById(R.id.recyclerView_tasks);
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
