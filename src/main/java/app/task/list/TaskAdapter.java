/*
 * Binds an array of task records to the rows of a RecyclerView and carries out the row actions
 * that the listener classes delegate to it. onBindViewHolder fills each row from its record, then
 * wires per-row listeners that call back into showTaskMenu, showCategoryDialog, deleteTask and
 * updateTaskStatus. Those methods write to the SQLite tables through TaskDatabase and ask a
 * presenter to reload tasks for the date in the activity header. The context must be the hosting
 * Activity: binding looks up the header view through it, and the listeners start dialogs and
 * activities from it.
 */
package app.task.list;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.view.TaskView;
import app.dto.TaskListDto;
import app.model.Category;
import app.presenter.TaskPresenter;
import app.tasks.db.TaskDatabase;

import com.tordabex.dailytask.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TaskAdapter extends RecyclerView.Adapter {
    /**
     * Backing array, indexed by adapter position. getItemCount returns its length, so it must not
     * be null.
     */
    public TaskListDto[] tasks;
    public Context context;
    /**
     * Created as a TaskPresenter. The category code casts it back to reach its database, so
     * swapping in another TaskView would break those casts.
     */
    public TaskView presenter;

    public TaskAdapter(TaskListDto[] tasks, Context c) {
        this.tasks = tasks;
        this.context = c;
        this.presenter = new TaskPresenter(c);
    }

    /**
     * Holds the views of one inflated task_list row, looked up once so that binding does not
     * search the view tree again.
     */
    public static class TaskViewHolder extends RecyclerView.ViewHolder {
        public TextView num;
        public TextView task;
        public ImageView flag;
        public RadioGroup radioGroup;
        public RadioButton inProgress;
        public RadioButton done;
        public RadioButton no_done;
        public RelativeLayout taskLayout;
        public RelativeLayout ll_catLayout;
        /**
         * Row holding the three status radio buttons. ToggleOptionsListener shows and hides it,
         * and the status listeners hide it again before reloading.
         */
        public RelativeLayout common_radio_btns;
        public TextView taskCategory;
        public TextView txt_btn_assign;
        public TextView txt_btn_delete;

        public TaskViewHolder(View v) {
            super(v);
            this.num = v.findViewById(R.id.list_num);
            this.task = v.findViewById(R.id.list_task);
            this.flag = v.findViewById(R.id.list_flag);
            this.radioGroup = v.findViewById(R.id.radioGroup);
            this.inProgress = v.findViewById(R.id.list_inProgress);
            this.done = v.findViewById(R.id.list_done);
            this.no_done = v.findViewById(R.id.list_not_done);
            this.taskLayout = v.findViewById(R.id.list_rl_1);
            this.taskCategory = v.findViewById(R.id.task_category);
            this.ll_catLayout = v.findViewById(R.id.rl_category_view);
            this.common_radio_btns = v.findViewById(R.id.common_radio_btns);
            this.txt_btn_assign = v.findViewById(R.id.txt_btn_assign);
            this.txt_btn_delete = v.findViewById(R.id.txt_btn_delete);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {

        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View itemView = inflater.inflate(R.layout.task_list, viewGroup, false);
        return new TaskViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder taskViewHolder, int position) {
        final TaskViewHolder tv = (TaskViewHolder) taskViewHolder;
        final TaskListDto data = tasks[position];
        Log.i("TaskAdapter","dto: data : "+data.toString());
        // Numbering is 1-based, so position 0 shows "1.".
        tv.num.setText(String.valueOf(position + 1) + ".");
        tv.task.setText(data.task);

        // The category label, and with it its tap handler, is visible only when the record has a
        // category name.
        if (data.category != null) {
            tv.taskCategory.setText(data.category);
            tv.ll_catLayout.setVisibility(View.VISIBLE);
        } else {
            tv.ll_catLayout.setVisibility(View.GONE);
        }

        // flag holds the status code that updateTaskStatus also writes: 0 in progress, 1 done, 2
        // not done. Each code sets its icon and checks the matching radio button.
        if (data.flag == 0) { // InProgress
            tv.flag.setBackground(ContextCompat.getDrawable(this.context, R.drawable.ic_work_orange_24dp));
            tv.inProgress.setChecked(true);
        }

        if (data.flag == 1) { // Done
            tv.flag.setBackground(ContextCompat.getDrawable(this.context, R.drawable.ic_check_green_24dp));
            tv.done.setChecked(true);
        }

        if (data.flag == 2) { // NotDone
            tv.flag.setBackground(ContextCompat.getDrawable(this.context, R.drawable.ic_clear_clear_24dp));
            tv.no_done.setChecked(true);
        }


        tv.taskCategory.setOnClickListener(new OpenCategoryListener(this, data));

        // This cast requires the adapter's context to be the Activity that holds the date header
        // view.
        final TextView date = ((Activity) this.context).findViewById(R.id.ac_main_txt_1);
        // Formats today with the same pattern that updateTaskStatus writes to to_date. The header
        // must show exactly this text for the row to turn blue and for ToggleOptionsListener to
        // leave the radio buttons enabled.
        final String currentDate = new SimpleDateFormat("dd MMMM yyyy").format(Calendar.getInstance().getTime());
        if (date.getText().toString().equals(currentDate)) {
            tv.num.setTextColor(this.context.getResources().getColor(R.color.blue));
            tv.task.setTextColor(this.context.getResources().getColor(R.color.blue));
        }

        // The header view is passed to the listeners, so the date they reload is the header's
        // current text, read at click time.
        tv.taskLayout.setOnClickListener(new ToggleOptionsListener(this, tv, date, currentDate));
        tv.taskLayout.setOnLongClickListener(new TaskLongClickListener(this, tv, data, date));
        tv.txt_btn_assign.setOnClickListener(new AssignClickListener(this, data, date));
        tv.txt_btn_delete.setOnClickListener(new DeleteClickListener(this, data, date));
        tv.inProgress.setOnClickListener(new InProgressClickListener(this, tv, data, date));
        tv.done.setOnClickListener(new DoneClickListener(this, tv, data, date));
        tv.no_done.setOnClickListener(new NotDoneClickListener(this, tv, data, date));
    }

    @Override
    public int getItemCount() {
        return tasks.length;
    }

    /**
     * Shows a popup anchored on the row that offers the same assign and delete actions as the
     * row's buttons, with the same task id and date.
     */
    public final void showTaskMenu(RelativeLayout taskLayout, final Integer taskId, final String date) {
        PopupMenu popupMenu = new PopupMenu(this.context, taskLayout);
        final MenuInflater menuInflater = popupMenu.getMenuInflater();
        menuInflater.inflate(R.menu.sc_task_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.opt_assign:
                        showCategoryDialog(taskId, date);
                        break;

                    case R.id.opt_delete:
                        deleteTask(taskId, date);
                        break;
                }
                // Returning true for every item marks the click as handled, including items that
                // match neither case.
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Builds a dialog with two panels: an assign panel with a spinner of categories, and a create
     * panel with a text field. The active-category count decides which panel shows first; null or
     * 0 opens the create panel, since the spinner would be empty. The buttons then switch panels,
     * insert a category, or write the chosen category to the task.
     */
    public final void showCategoryDialog(final Integer taskId, final String date) {
        final Dialog categoryDialog = new Dialog(this.context);
        categoryDialog.setContentView(R.layout.dialog_category);
        final LinearLayout assignDiv = categoryDialog.findViewById(R.id.ll_assign);
        final RelativeLayout createCategoryDiv = categoryDialog.findViewById(R.id.rl_create_category);
        final TextView newCategory = categoryDialog.findViewById(R.id.text_new_category);
        final EditText categoryText = categoryDialog.findViewById(R.id.et_category);
        final Button assignBtn = categoryDialog.findViewById(R.id.assign_btn);
        final Button addBtn = categoryDialog.findViewById(R.id.add_btn_category);
        final Button cancelBtn = categoryDialog.findViewById(R.id.cancel_btn_category);
        final Spinner categorySpinner = categoryDialog.findViewById(R.id.dialog_spn);
        final Integer categoryCount = ((TaskPresenter) presenter).database.countActiveCategories();
        final Boolean hasCategories = categoryCount != null && categoryCount > 0;

        if (hasCategories) {
            assignDiv.setVisibility(View.VISIBLE);
            createCategoryDiv.setVisibility(View.GONE);
            this.populateCategorySpinner(categorySpinner);
        } else {
            assignDiv.setVisibility(View.GONE);
            createCategoryDiv.setVisibility(View.VISIBLE);
        }
        categoryDialog.show();

        assignBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String categoryName = null;
                // getSelectedItem is null when the spinner has no entries. That leaves
                // categoryName null and shows the prompt toast.
                if (categorySpinner.getSelectedItem() != null) {
                     categoryName = (categorySpinner.getSelectedItem().toString());
                }
                if (categoryName != null && !categoryName.isEmpty() && categoryName.length() > 0) {
                    // The spinner holds names only, so the category id is looked up again in the
                    // database by name.
                    Category category = ((TaskPresenter) presenter).database.getCategoryByName(categoryName);
                    Integer categoryId = category.id;
                    SQLiteDatabase db = ((TaskPresenter) presenter).database.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("category_id", categoryId);
                    // Sets category_id on the row of the taks table whose id is taskId. The dialog
                    // then closes and the list reloads for the date given when the dialog opened.
                    db.update("taks", values, "id=" + taskId, null);
                    db.close();
                    Log.i(TaskPresenter.TAG, "Category Assigned : category ID " + categoryId + ", task ID " + taskId);
                    Toast.makeText(context, "Task Assigned", Toast.LENGTH_LONG).show();
                    categoryDialog.dismiss();
                    presenter.loadTasks(date);
                } else {
                    Toast.makeText(context, "Please Select Category", Toast.LENGTH_LONG).show();
                }
            }
        });

        // The create-category link switches to the create panel even when categories already
        // exist.
        newCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                assignDiv.setVisibility(View.GONE);
                createCategoryDiv.setVisibility(View.VISIBLE);
            }
        });

        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String categoryName = null;
                if (categoryText.getText() != null) {
                    categoryName = (categoryText.getText().toString());
                }
                // Only an empty name is refused. On success a category row is inserted with the
                // TaskDatabase.State.ACTIVE code as its status. The dialog then returns to the
                // assign panel with the spinner refilled, so the new name can be picked at once.
                if (categoryName != null && !categoryName.isEmpty() && categoryName.length() > 0) {
                    SQLiteDatabase db = ((TaskPresenter) presenter).database.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("task_category", categoryName);
                    values.put("status", Byte.valueOf(TaskDatabase.State.ACTIVE.code));
                    db.insert("category", null, values);
                    db.close();
                    Log.i(TaskPresenter.TAG, "Category Created : category Name " + categoryName);
                    Toast.makeText(context, "Category Created", Toast.LENGTH_LONG).show();
                    assignDiv.setVisibility(View.VISIBLE);
                    createCategoryDiv.setVisibility(View.GONE);
                    populateCategorySpinner(categorySpinner);
                } else {
                    Toast.makeText(context, "Please Enter valid details", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Cancel returns to the assign panel without saving; the dialog itself stays open.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                assignDiv.setVisibility(View.VISIBLE);
                createCategoryDiv.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Replaces the spinner's adapter with the names of the categories getCategories returns, in
     * that order. After each call the spinner shows the current list.
     */
    public final void populateCategorySpinner(Spinner spinner) {
        List<Category> categories = ((TaskPresenter) presenter).database.getCategories();
        List<String> categoryNames = new ArrayList<String>();
        for (Category category : categories) {
            categoryNames.add(category.name);
        }
        ArrayAdapter<String> categoryArrayAdapter = new ArrayAdapter<String>(
                context,
                android.R.layout.simple_spinner_item,
                categoryNames);
        categoryArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(categoryArrayAdapter);
    }

    /**
     * Maps a radio button's tag text to the stored flag code and writes it to the task row,
     * together with today's date in to_date. For example, the tag Not Done gives flag 2. A string
     * that matches no case keeps the initial 0, the in-progress code. Switching on a null string
     * throws NullPointerException.
     */
    public final void updateTaskStatus(String status, Integer taskId) {
        Integer taskStatus = 0;
        switch(status) {
            case "InProgress" : taskStatus = 0;
                break;
            case "Done" : taskStatus = 1;
                break;
            case "Not Done" : taskStatus = 2;
                break;
        }
        // Opens a fresh TaskDatabase on each call and closes the connection right after the single
        // update. This method does not reload the list, so callers do that themselves.
        TaskDatabase taskDatabase = new TaskDatabase(this.context);

        String date = new SimpleDateFormat("dd MMMM yyyy").format(Calendar.getInstance().getTime());
        SQLiteDatabase db = taskDatabase.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("to_date", date);
        values.put("flag", taskStatus);

        db.update("taks", values, "id=" + taskId, null);
        db.close();
    }

    /**
     * Deletes one task by id and reloads the list for the given date even when nothing was deleted
     * or the delete threw.
     */
    public final void deleteTask(final Integer taskId, final String date) {
        // The delete binds the id as an argument; an id with no row deletes zero rows and is not
        // an error. Exceptions from the delete are only printed, and the connection is closed in
        // finally.
        TaskDatabase taskDatabase = new TaskDatabase(this.context);
        SQLiteDatabase db = null;
        try {
            db = taskDatabase.getWritableDatabase();
            db.delete("taks", "id=?", new String[]{String.valueOf(taskId)});
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            db.close();
        }
        // The reload goes through a newly built TaskPresenter, not through the presenter field.
        new TaskPresenter(this.context).loadTasks(date);
    }
}
