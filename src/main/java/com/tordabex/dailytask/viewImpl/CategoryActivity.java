/*
 * Reads the category name from the starting intent, looks the category up in TaskDatabase, and
 * turns each of its tasks into a CategoryTaskListDto. A CategoryTaskAdapter shows those items in a
 * vertical list. The bar title comes from the name and the bar colours from the saved theme.
 */
package com.tordabex.dailytask.viewImpl;

import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import app.dto.CategoryTaskListDto;
import app.model.Category;
import app.model.Task;
import app.task.list.CategoryTaskAdapter;
import app.tasks.db.TaskDatabase;
import app.ui.callback.ScheduleMarker;

import com.tordabex.dailytask.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the tasks of the category named in the "CATEGORY" extra, with their dates and status.
 */
public class CategoryActivity extends AppCompatActivity implements ScheduleMarker {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        String categoryName = getIntent().getStringExtra("CATEGORY");
        getSupportActionBar().setTitle(categoryName);
        // setStatusBarColor exists only from Lollipop, so older versions keep the default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppUtils.setStatusBarColour(this);
        }
        getSupportActionBar().setBackgroundDrawable(AppUtils.getThemeDrawable(this));

        TaskDatabase database = new TaskDatabase(this);
        Category category = database.getCategoryByName(categoryName);
        List<CategoryTaskListDto> tasks = new ArrayList<>();
        // Takes every task in this category across all dates, not only today's. The tests expect a
        // task from five days back in the list too.
        for (Task task : database.getTasksByCategory(category.id)) {
            CategoryTaskListDto dto = new CategoryTaskListDto();
            dto.id = task.id;
            dto.task = task.title;
            dto.flag = task.flag;
            dto.setTaskDate(task.date);
            tasks.add(dto);
        }

        RecyclerView recyclerView = findViewById(R.id.recyclerView_category_tasks);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter takes an array, so the built list is copied into one in the same order, and
        // the rows are numbered in that order.
        recyclerView.setAdapter(new CategoryTaskAdapter(tasks.toArray(new CategoryTaskListDto[0]), this));
    }
}
