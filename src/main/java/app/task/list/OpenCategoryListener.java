/*
 * Opens the category screen for a task's category when the category label in its row is tapped.
 * The name goes into the intent's extras under the key CATEGORY, and the adapter's context starts
 * the activity.
 */
package app.task.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.dto.TaskListDto;

import com.tordabex.dailytask.viewImpl.CategoryActivity;

public class OpenCategoryListener implements View.OnClickListener {

    public final TaskListDto task;
    public final TaskAdapter adapter;

    public OpenCategoryListener(TaskAdapter taskAdapter, TaskListDto task) {
        this.adapter = taskAdapter;
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        String category = this.task.category;
        Bundle bundle = new Bundle();
        bundle.putString("CATEGORY", category);
        Intent intent = new Intent(this.adapter.context, CategoryActivity.class);
        intent.putExtras(bundle);
        this.adapter.context.startActivity(intent);
    }
}
