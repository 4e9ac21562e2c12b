/*
 * Stores and reads a task list app's data in an on-device SQLite database through
 * SQLiteOpenHelper. It keeps four tables: tasks, recurring schedules, user settings and
 * categories. Nearly every read opens the database, walks a cursor into model objects or a count,
 * then closes the cursor and the database before returning, so no connection is held between
 * calls. Most reads catch and log exceptions and return whatever they had built, often an empty
 * list or a zero count. getTasksByDate adds the results of getTasksSpanningDate to its own.
 * setCurrentDateToInprogress reads in-progress tasks first, closes, and only then writes each
 * change itself or through updateTask.
 */
package app.tasks.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.dto.TaskSummary;
import app.model.Category;
import app.model.Task;
import app.model.User;

import app.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Table and column names live in constants further down for schema creation, but the query methods
 * spell the same names as string literals, so a rename has to change both places.
 */
public class TaskDatabase extends SQLiteOpenHelper
{

    /**
     * Log tag shared by every Log call in the class, taken from the simple class name.
     */
    public static final String TAG = TaskDatabase.class.getSimpleName();

    /**
     * Returns tasks that start or end on the given date string, followed by tasks whose range
     * strictly contains it. Because the spanning check excludes both endpoints, a task found by
     * this first query is not added a second time, as long as the stored dates and the argument
     * use the same text form.
     */
    public List<Task> getTasksByDate(String date)
    {
        SQLiteDatabase database = this.getWritableDatabase();
        List<Task> taskList = new ArrayList<Task>();
        Cursor cursor = null;

        try
        {
            // Equality is on the stored text, so the argument must be formatted exactly like the
            // date and to_date values to match. The same value is bound to both placeholders.
            cursor = database.rawQuery("select * from taks where date= ? or to_date= ?", new String[]{date, date});

            if (cursor.moveToFirst())
            {
                while (!cursor.isAfterLast())
                {
                    Task task = new Task();
                    // Columns are looked up by name on every row. This mapping block is repeated
                    // in the other task readers, so a new column has to be added to each of them.
                    task.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    task.setTitle(cursor.getString(cursor.getColumnIndex("task")));
                    task.setFlag(cursor.getInt(cursor.getColumnIndex("flag")));
                    task.setDate(cursor.getString(cursor.getColumnIndex("date")));
                    task.setToDate(cursor.getString(cursor.getColumnIndex("to_date")));
                    task.setScheduled(cursor.getInt(cursor.getColumnIndex("is_sc")));
                    task.setCategoryId(cursor.getInt(cursor.getColumnIndex("category_id")));

                    taskList.add(task);
                    cursor.moveToNext();
                }
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {

            // This sits in finally so the spanning tasks are appended even when the main query
            // throws. That call opens and closes the database on its own before this method closes
            // its handle.
            taskList.addAll(getTasksSpanningDate(date));

            if (!cursor.isClosed())
            {
                cursor.close();
            }

            database.close();
        }


        return taskList;
    }

    //Tasks whose date range strictly contains the given date
    public final List<Task> getTasksSpanningDate(String date)
    {
        List<Task> taskList = new ArrayList<Task>();
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = null;
        // allTasks holds every multi-day row. taskList keeps only those that pass the date check,
        // which runs after the database is closed.
        List<Task> allTasks = new ArrayList<>();

        try
        {
            // Rows whose date equals to_date cannot strictly contain any date, so SQL filters them
            // out. Rows where either column is NULL also drop out, because a comparison with NULL
            // is never true in SQLite.
            cursor = database.rawQuery("select * from taks where not date = to_date", null);

            if (cursor.moveToFirst())
            {
                while (!cursor.isAfterLast())
                {
                    Task task = new Task();
                    task.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    task.setTitle(cursor.getString(cursor.getColumnIndex("task")));
                    task.setFlag(cursor.getInt(cursor.getColumnIndex("flag")));
                    task.setDate(cursor.getString(cursor.getColumnIndex("date")));
                    task.setToDate(cursor.getString(cursor.getColumnIndex("to_date")));
                    task.setScheduled(cursor.getInt(cursor.getColumnIndex("is_sc")));
                    task.setCategoryId(cursor.getInt(cursor.getColumnIndex("category_id")));

                    allTasks.add(task);
                    cursor.moveToNext();
                }
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (!cursor.isClosed())
            {
                cursor.close();
            }

            database.close();
        }

        // The range test runs in Java because the stored dates are text with the day first and a
        // month name, and such strings do not sort in date order.
        for (Task t : allTasks)
        {
            Boolean spanning = false;

            String fDate = t.getDate();
            String toDate = t.getToDate();

            try
            {
                // Worked example: for a task running from the 1st to the 5th of a month, checking
                // the 3rd passes both tests, while the 1st or the 5th fails because after and
                // before are strict. A string that fails to parse leaves spanning false, so only
                // that task is skipped.
                Date startDate = new SimpleDateFormat("dd MMMM yyyy").parse(fDate);
                Date endDate = new SimpleDateFormat("dd MMMM yyyy").parse(toDate);
                Date checkDate = new SimpleDateFormat("dd MMMM yyyy").parse(date);

                if (checkDate.after(startDate) && checkDate.before(endDate))
                {
                    spanning = true;
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            if (spanning)
            {
                taskList.add(t);
            }
        }

        return taskList;
    }


    /**
     * Looks up the first category whose task_category equals the name, compared case-sensitively
     * under SQLite's default collation and passed as a bound parameter. It returns a Category
     * object whether or not a row matched.
     */
    public Category getCategoryByName(String name)
    {
        String[] columns = {"category_id", "task_category"};

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor =
                db.query("category",
                        columns,
                        "task_category=?",
                        new String[]{String.valueOf(name)},
                        null, null, null, null
                );

        Category category = new Category();

        // A missing name yields an empty cursor, and the category keeps a null id and name.
        if (cursor != null && cursor.moveToFirst())
        {
            // Indexes 0 and 1 follow the order of the columns array: id, then name.
            category.setId(cursor.getInt(0));
            category.setName(cursor.getString(1));
        }
        cursor.close();
        db.close();

        return category;
    }

    /**
     * Reads recurring entries from sc_tasks whose days text contains the argument anywhere, since
     * the argument is wrapped in % for LIKE. Any % or _ inside the argument also acts as a
     * wildcard.
     */
    public List<Task> getScheduledTasksForDay(String date)
    {
        List<Task> list = new ArrayList<>();
        SQLiteDatabase database = null;
        Cursor cursor = null;

        try
        {

            database = this.getWritableDatabase();

            Log.d(TAG, "Checking scheduled day - " + date);

            cursor = database.rawQuery("select * from sc_tasks where days like ?", new String[]{"%" + date + "%"});

            if (cursor.moveToFirst())
            {
                while (!cursor.isAfterLast())
                {
                    Task task = new Task();
                    // Only the title and the schedule row's id are filled. The sc_tasks id goes
                    // into the scheduled field, which is_sc fills in the task readers, and the
                    // task id, dates and flag are left unset.
                    task.setTitle(cursor.getString(cursor.getColumnIndex("task")));
                    task.setScheduled(cursor.getInt(cursor.getColumnIndex("id")));

                    Log.d(TAG, "Today - " + date + " scheduled -->" + task.getTitle());
                    list.add(task);

                    cursor.moveToNext();
                }
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Both null checks cover a failure in getWritableDatabase before the cursor or the
            // database was assigned.
            if (cursor != null)
            {
                cursor.close();
            }

            if (database != null)
            {
                database.close();
            }

        }

        return list;
    }

    /**
     * Returns only categories whose status is 1, the code of State.ACTIVE. Rows with any other
     * status stay in the table but are left out here.
     */
    public List<Category> getCategories()
    {
        List<Category> list = new ArrayList<Category>();
        SQLiteDatabase database = null;
        Cursor cursor = null;

        try
        {

            database = this.getReadableDatabase();
            cursor = database.rawQuery("select * from category where status == 1", null);

            if (cursor.moveToFirst())
            {
                while (!cursor.isAfterLast())
                {
                    Category c = new Category();
                    c.setId(cursor.getInt(cursor.getColumnIndex("category_id")));
                    c.setName(cursor.getString(cursor.getColumnIndex("task_category")));
                    list.add(c);
                    cursor.moveToNext();
                }
            }

            Log.d(TAG, list.toString());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }

            if (database != null)
            {
                database.close();
            }

        }

        return list;
    }

    /**
     * Returns task rows whose is_sc is 1 or more, the same filter countScheduledTasks counts. Rows
     * with is_sc 0 or NULL are excluded, and category_id is not read, so the returned tasks keep
     * Task's own default for it.
     */
    public List<Task> getFlaggedScheduledTasks()
    {
        List<Task> list = new ArrayList<>();
        SQLiteDatabase database = null;
        Cursor cursor = null;

        try
        {

            database = this.getReadableDatabase();
            cursor = database.rawQuery("select * from taks where is_sc >= 1", null);

            if (cursor.moveToFirst())
            {
                while (!cursor.isAfterLast())
                {
                    Task task = new Task();
                    task.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    task.setTitle(cursor.getString(cursor.getColumnIndex("task")));
                    task.setFlag(cursor.getInt(cursor.getColumnIndex("flag")));
                    task.setDate(cursor.getString(cursor.getColumnIndex("date")));
                    task.setToDate(cursor.getString(cursor.getColumnIndex("to_date")));
                    task.setScheduled(cursor.getInt(cursor.getColumnIndex("is_sc")));

                    list.add(task);
                    cursor.moveToNext();
                }
            }

            Log.d(TAG, list.toString());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }

            if (database != null)
            {
                database.close();
            }

        }

        return list;
    }

    /**
     * Lists every sc_tasks row as a TaskSummary with its id, title and raw days text, without
     * filtering by day.
     */
    public List<TaskSummary> getAllScheduledTasks()
    {
        List<TaskSummary> list = new ArrayList<>();
        SQLiteDatabase database = null;
        Cursor cursor = null;

        try
        {

            database = this.getWritableDatabase();
            cursor = database.rawQuery("select * from sc_tasks", null);

            if (cursor.moveToFirst())
            {
                while (!cursor.isAfterLast())
                {
                    TaskSummary summary = new TaskSummary();

                    summary.setTask(cursor.getString(cursor.getColumnIndex("task")));
                    summary.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    summary.setDays(cursor.getString(cursor.getColumnIndex("days")));
                    list.add(summary);
                    cursor.moveToNext();
                }
            }

            Log.d(TAG, list.toString());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }

            if (database != null)
            {
                database.close();
            }

        }

        return list;
    }

    /**
     * Reads every task row with all seven columns mapped. Unlike most readers, errors here are
     * logged with only the message rather than a stack trace.
     */
    public List<Task> getAllTasks()
    {
        List<Task> list = new ArrayList<Task>();
        SQLiteDatabase database = null;
        Cursor cursor = null;

        try
        {

            database = this.getWritableDatabase();
            cursor = database.rawQuery("select * from taks", null);

            if (cursor.moveToFirst())
            {
                while (!cursor.isAfterLast())
                {
                    Task task = new Task();
                    task.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    task.setTitle(cursor.getString(cursor.getColumnIndex("task")));
                    task.setFlag(cursor.getInt(cursor.getColumnIndex("flag")));
                    task.setDate(cursor.getString(cursor.getColumnIndex("date")));
                    task.setToDate(cursor.getString(cursor.getColumnIndex("to_date")));
                    task.setScheduled(cursor.getInt(cursor.getColumnIndex("is_sc")));
                    task.setCategoryId(cursor.getInt(cursor.getColumnIndex("category_id")));

                    list.add(task);
                    cursor.moveToNext();
                }
            }

        }
        catch (Exception e)
        {
            Log.e(TAG, "getAllTasks: " + e.getMessage());
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }

            if (database != null)
            {
                database.close();
            }

        }

        return list;
    }


    /**
     * Returns rows whose is_sc is exactly 0. A NULL is_sc does not equal 0 in SQL, so such rows
     * are not returned. category_id is not mapped.
     */
    public List<Task> getUnscheduledTasks()
    {
        List<Task> list = new ArrayList<Task>();
        SQLiteDatabase database = null;
        Cursor cursor = null;

        try
        {

            database = this.getReadableDatabase();
            cursor = database.rawQuery("select * from taks where is_sc = 0", null);

            if (cursor.moveToFirst())
            {
                while (!cursor.isAfterLast())
                {
                    Task task = new Task();
                    task.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    task.setTitle(cursor.getString(cursor.getColumnIndex("task")));
                    task.setFlag(cursor.getInt(cursor.getColumnIndex("flag")));
                    task.setDate(cursor.getString(cursor.getColumnIndex("date")));
                    task.setToDate(cursor.getString(cursor.getColumnIndex("to_date")));
                    task.setScheduled(cursor.getInt(cursor.getColumnIndex("is_sc")));

                    list.add(task);
                    cursor.moveToNext();
                }
            }

            Log.d(TAG, list.toString());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }

            if (database != null)
            {
                database.close();
            }

        }

        return list;
    }


    /**
     * The id is turned into text for the bound parameter, and the column's INTEGER affinity
     * converts numeric text before comparing, so "5" matches a stored 5. A null id becomes the
     * text "null", which matches no row. category_id itself is not copied into the returned tasks.
     */
    public List<Task> getTasksByCategory(Integer categoryId)
    {
        List<Task> list = new ArrayList<Task>();
        SQLiteDatabase database = null;
        Cursor cursor = null;

        try
        {

            database = this.getReadableDatabase();
            cursor = database.rawQuery("select * from taks where category_id = ?", new String[]{String.valueOf(categoryId)});

            if (cursor.moveToFirst())
            {
                while (!cursor.isAfterLast())
                {
                    Task task = new Task();
                    task.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    task.setTitle(cursor.getString(cursor.getColumnIndex("task")));
                    task.setFlag(cursor.getInt(cursor.getColumnIndex("flag")));
                    task.setDate(cursor.getString(cursor.getColumnIndex("date")));
                    task.setToDate(cursor.getString(cursor.getColumnIndex("to_date")));
                    task.setScheduled(cursor.getInt(cursor.getColumnIndex("is_sc")));

                    list.add(task);
                    cursor.moveToNext();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }

            if (database != null)
            {
                database.close();
            }
        }

        return list;
    }


    /**
     * Returns unscheduled rows whose flag is 1, the same set countCompletedUnscheduledTasks
     * counts. category_id is not mapped.
     */
    public List<Task> getCompletedUnscheduledTasks()
    {
        List<Task> list = new ArrayList<Task>();
        SQLiteDatabase database = null;
        Cursor cursor = null;

        try
        {

            database = this.getReadableDatabase();
            cursor = database.rawQuery("select * from taks where is_sc = 0 and flag = 1", null);

            if (cursor.moveToFirst())
            {
                while (!cursor.isAfterLast())
                {
                    Task task = new Task();
                    task.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    task.setTitle(cursor.getString(cursor.getColumnIndex("task")));
                    task.setFlag(cursor.getInt(cursor.getColumnIndex("flag")));
                    task.setDate(cursor.getString(cursor.getColumnIndex("date")));
                    task.setToDate(cursor.getString(cursor.getColumnIndex("to_date")));
                    task.setScheduled(cursor.getInt(cursor.getColumnIndex("is_sc")));

                    list.add(task);
                    cursor.moveToNext();
                }
            }

            Log.d(TAG, list.toString());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }

            if (database != null)
            {
                database.close();
            }
        }

        return list;
    }


    /**
     * Reads the first row of user_daily_task into a User, since limit 0, 1 asks for one row at
     * offset 0. With an empty table moveToNext finds no row, the first column read throws inside
     * the try, and the method returns the User as its constructor left it.
     */
    public User getUser()
    {
        User user = new User();
        SQLiteDatabase database = null;
        Cursor cursor = null;

        try
        {
            database = this.getReadableDatabase();
            cursor = database.rawQuery("select * from user_daily_task limit 0, 1", null);

            if (cursor != null)
            {
                cursor.moveToNext();
            }

            user.setId(cursor.getInt(cursor.getColumnIndex("id")));
            user.setTheme(cursor.getString(cursor.getColumnIndex("user_theme")));
            user.setRole(cursor.getString(cursor.getColumnIndex("user_role")));
            user.setNotifyFlag(cursor.getInt(cursor.getColumnIndex("notify_flag")));
            user.setAlarmTime(cursor.getString(cursor.getColumnIndex("alarm_time")));
            user.setInfo(cursor.getInt(cursor.getColumnIndex("info")));
            user.setDisableUpdate(cursor.getInt(cursor.getColumnIndex("disable_update")));

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }

            if (database != null)
            {
                database.close();
            }


        }

        return user;
    }

    //In-progress tasks overdue by more than a day: unscheduled ones move to today, scheduled ones get cancelled
    public void setCurrentDateToInprogress()
    {
        // Works in two phases. First every flag 0 row is read into memory and the connection is
        // closed; then the overdue tasks are picked and written back one at a time, so no cursor
        // is open while rows change.
        Log.d(TAG, "setCurrentDateToInprogress: ");
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = null;
        List<Task> inProgressList = new ArrayList<>();

        try
        {
            // Rows with flag 0 are treated as in progress; flag 2 is the value this method writes
            // when it cancels a scheduled task.
            cursor = database.rawQuery("select * from taks where flag= 0", null);

            if (cursor.moveToFirst())
            {
                while (!cursor.isAfterLast())
                {
                    Task task = new Task();
                    task.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    task.setTitle(cursor.getString(cursor.getColumnIndex("task")));
                    task.setFlag(cursor.getInt(cursor.getColumnIndex("flag")));
                    task.setDate(cursor.getString(cursor.getColumnIndex("date")));
                    task.setToDate(cursor.getString(cursor.getColumnIndex("to_date")));
                    task.setScheduled(cursor.getInt(cursor.getColumnIndex("is_sc")));

                    inProgressList.add(task);
                    cursor.moveToNext();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (!cursor.isClosed())
            {
                cursor.close();
            }
        }

        database.close();

        Iterator<Task> inProgressIterator = inProgressList.iterator();
        List<Task> incompleteTaskList = new ArrayList<>();

        // One formatter parses every to_date. A SimpleDateFormat built without a locale reads
        // month names in the device's default locale.
        SimpleDateFormat dFormat = new SimpleDateFormat("dd MMMM yyyy");

        // nowDate is taken once, so every task is compared against the same moment.
        Calendar nowDate = Calendar.getInstance();

        while (inProgressIterator.hasNext())
        {
            Task t = inProgressIterator.next();
            // Each task gets its own Calendar. When a parse fails, it keeps the current time,
            // which is not before nowDate, so the task is left as it is.
            Calendar incompleteTaskDate = Calendar.getInstance();

            try
            {
                // Worked example: a to_date of yesterday parses to midnight yesterday, and adding
                // one day gives midnight today, which is before nowDate at any later time today,
                // so the task is picked. A to_date of today gives midnight tomorrow and is left
                // alone.
                incompleteTaskDate.setTime(dFormat.parse(t.getToDate()));
                incompleteTaskDate.add(Calendar.DAY_OF_MONTH, 1);
            }
            catch (Exception e)
            {
                Log.e(TAG, "getAllInProgressPrevTasks: " + e.getMessage());
            }

            if (incompleteTaskDate.before(nowDate))
            {
                Log.d(TAG, "getAllInProgressPrevTasks: before " + nowDate.getTime() + " " + t.toString());
                incompleteTaskList.add(t);
            }
        }

        Iterator<Task> pendingIterator = incompleteTaskList.iterator();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy");
        // The date text is built once, so every moved task gets the same value, in the same
        // pattern used for parsing.
        String dateNowStr = dateFormat.format(Calendar.getInstance().getTime());

        Log.d(TAG, "Checking and updating In progress for All Previous Dates" + incompleteTaskList.toString());

        while (pendingIterator.hasNext())
        {

            Task t = pendingIterator.next();

            // A scheduled value of 0 marks an unscheduled task. Only its to_date is rewritten to
            // today, and its flag stays 0, so it remains in progress.
            if (t.getScheduled() == 0)
            {
                Log.d(TAG, "Updating task " + t.getId() + " to Next day");

                t.setToDate(dateNowStr);

                // A new connection is opened and closed for each task; the read connection was
                // already closed above.
                SQLiteDatabase db = this.getWritableDatabase();

                ContentValues values = new ContentValues();
                values.put("to_date", t.getToDate());

                db.update("taks", values, "id=" + t.getId(), null);
                db.close();
            }
            else
            {
                Log.d(TAG, "Updating task " + t.toString() + " to cancel");
                // Scheduled tasks keep their to_date; updateTask writes that unchanged to_date
                // together with flag 2.
                t.setFlag(2);
                updateTask(t);
            }
        }
    }

    /**
     * Writes only to_date and flag to the row whose id equals task.getId(). Title, start date,
     * schedule and category stay as they were, and an id with no matching row updates nothing.
     */
    public void updateTask(Task task)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("to_date", task.getToDate());
        values.put("flag", task.getFlag());
        db.update("taks", values, "id=" + task.getId(), null);
        db.close();
    }

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the stored version the next time the
     * database opens; onUpgrade has steps for stored versions 1 and 2.
     */
    private static final int DATABASE_VERSION = 3;
    private static final String DATABASE_NAME = "daily_task";
    private static final String TABLE_TASKS = "taks"; //Daily tasks
    private static final String SCHEDULED_TASKS = "sc_tasks";
    private static final String USER = "user_daily_task"; //User data
    private static final String CATEGORY = "category"; //Task categories


    // Tasks Columns
    private static final String TASK_ID = "id";
    private static final String TASK_NAME = "task";
    private static final String TASK_DATE = "date";
    private static final String TO_TASK_DATE = "to_date";
    private static final String TASK_FLAG = "flag";
    /**
     * The queries treat 0 as unscheduled and 1 or more as scheduled, and hasScheduledTask compares
     * it with a specific value.
     */
    private static final String TASK_TYPE = "is_sc";
    private static final String CATEGORY_ID = "category_id";

    // Scheduled tasks Columns
    private static final String SC_TASK_ID = "id";
    private static final String SC_TASK_NAME = "task";
    /**
     * Free text that getScheduledTasksForDay searches with LIKE.
     */
    private static final String SC_TASK_DAYS = "days";

    // User Columns
    private static final String USER_ID = "id";
    private static final String USER_THEME = "user_theme";
    private static final String USER_ROLE = "user_role";
    private static final String NOTIFY_FLAG = "notify_flag";
    /**
     * Stored as text; insertDefaultUser seeds it with "--:--".
     */
    private static final String ALARM_TIME = "alarm_time";
    private static final String INFO = "info";
    private static final String DISABLE_UPDATE = "disable_update";

    //Category Columns
    private static final String CATEGORY_ID_COL = "category_id";
    private static final String CATEGORY_NAME = "task_category";
    /**
     * Holds a State code; the category queries treat only 1 as active.
     */
    private static final String CATEGORY_STATUS = "status";

    /**
     * Maps category status to the byte codes 0 and 1, matching the status == 1 filter in
     * getCategories and countActiveCategories.
     */
    public enum State
    {
        INACTIVE((byte) 0),
        ACTIVE((byte) 1);

        public final byte code;

        State(final byte code)
        {
            this.code = code;
        }
    }

    /**
     * Adds one settings row with default values and leaves the id to AUTOINCREMENT, so the first
     * row inserted into a freshly created table gets id 1, the row setTheme updates. Each call
     * adds another row.
     */
    public void insertDefaultUser()
    {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(USER_ROLE, "admin");
        values.put(NOTIFY_FLAG, 0);
        values.put(ALARM_TIME, "--:--");
        values.put(USER_THEME, "green");
        values.put(INFO, 0);
        values.put(DISABLE_UPDATE, 0);

        db.insert(USER, null, values);
        Log.d(TAG, "addUser: "
                + " User Added....");

        db.close();
    }

    /**
     * count(*) always yields exactly one row, so moveToNext lands on it, and the alias count names
     * the column read. If anything throws, 0 is returned.
     */
    public Integer countCompletedUnscheduledTasks()
    {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        Integer count = 0;

        try
        {
            db = this.getWritableDatabase();
            cursor = db.rawQuery("select count(*) as count from taks where is_sc= 0  and flag = 1", null);

            if (cursor != null)
                cursor.moveToNext();

            count = cursor.getInt(cursor.getColumnIndex("count"));
            Log.d(TAG, "countAllCompletedTasksWoSc: " + count);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }

            if (db != null)
            {
                db.close();
            }
        }

        return count;
    }

    /**
     * Counts the same rows getFlaggedScheduledTasks returns.
     */
    public Integer countScheduledTasks()
    {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        Integer count = 0;

        try
        {
            db = this.getWritableDatabase();
            cursor = db.rawQuery("select count(*) as count from taks where is_sc >= 1", null);

            if (cursor != null)
                cursor.moveToNext();

            count = cursor.getInt(cursor.getColumnIndex("count"));
            Log.d(TAG, "countAllScTasks: " + count);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }

            if (db != null)
            {
                db.close();
            }
        }

        return count;
    }

    /**
     * Counts every task row, whatever its flag or schedule.
     */
    public Integer countAllTasks()
    {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        Integer count = 0;

        try
        {
            db = this.getWritableDatabase();
            cursor = db.rawQuery("select count(*) as count from taks", null);

            if (cursor != null)
                cursor.moveToNext();

            count = cursor.getInt(cursor.getColumnIndex("count"));
            Log.d(TAG, "countAllTasks: " + count);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }

            if (db != null)
            {
                db.close();
            }
        }

        return count;
    }

    /**
     * Counts the same rows getCategories returns.
     */
    public Integer countActiveCategories()
    {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        Integer count = 0;

        try
        {
            db = this.getWritableDatabase();
            cursor = db.rawQuery("select count(*) as count from category where status == 1", null);

            if (cursor != null)
                cursor.moveToNext();

            count = cursor.getInt(cursor.getColumnIndex("count"));
            Log.d(TAG, "countAllScTasks: " + count);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }

            if (db != null)
            {
                db.close();
            }
        }

        return count;
    }

    /**
     * Fetches only the to_date of in-progress rows and counts in Java, because the today test is
     * done by AppUtils rather than in SQL. No day offset is added here, unlike in
     * setCurrentDateToInprogress.
     */
    public Integer countPendingTasks()
    {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        Integer count = 0;

        try
        {
            db = this.getReadableDatabase();
            cursor = db.rawQuery("select to_date from taks where flag= 0", null);
            if (cursor.moveToFirst())
            {
                while (!cursor.isAfterLast())
                {
                    // A task is counted only when its to_date is not today.
                    if(!AppUtils.isToday(cursor.getString(cursor.getColumnIndex("to_date"))))
                    count += 1;
                    cursor.moveToNext();
                }
            }

            Log.d(TAG, "countPendingTasks: " + count);

        }
        catch (Exception e)
        {
            Log.e(TAG, "countPendingTasks: " + e.getMessage());
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }

            if (db != null)
            {
                db.close();
            }
        }

        return count;
    }

    /**
     * Changes the theme on the row with id 1 only. If that row does not exist, nothing changes and
     * no error is raised.
     */
    public void setTheme(String theme)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(USER_THEME, theme);

        db.update(USER, values, "id=1", null);

        Log.d(TAG, "theme updated to " + theme);

        db.close();
    }

    /**
     * Reports whether any task row has is_sc equal to sc and a start date equal to the date text.
     * sc is joined into the SQL while date is bound; a null sc gives is_sc= null, which is never
     * true in SQLite, so the result is false, and any error also gives false.
     */
    public Boolean hasScheduledTask(Integer sc, String date)
    {
        Boolean flag = false;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        Integer count = 0;

        try
        {
            db = this.getWritableDatabase();
            cursor = db.rawQuery("select count(*) as count from taks where is_sc= "
                    + sc + " and date=?", new String[]{date});

            if (cursor != null)
                cursor.moveToNext();

            count = cursor.getInt(cursor.getColumnIndex("count"));

            if(count > 0)
            {
                flag = true;
            }

            Log.d(TAG, "Count sc exist - " + cursor.getInt(cursor.getColumnIndex("count")));

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }

            if (db != null)
            {
                db.close();
            }


        }

        return flag;
    }

    /**
     * Opening is deferred: SQLiteOpenHelper creates or upgrades the file named by DATABASE_NAME on
     * the first getReadableDatabase or getWritableDatabase call. The null factory selects the
     * default cursor.
     */
    public TaskDatabase(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Builds all four tables on first open without inserting rows, so the settings row comes only
     * from insertDefaultUser. The category table SQL is repeated in onUpgrade case 2 and must stay
     * identical to it.
     */
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        String CREATE_TABLE_TASKS =
                "CREATE TABLE " + TABLE_TASKS + "(" + TASK_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + TASK_NAME + " TEXT, "
                        + TASK_FLAG + " INTEGER, "
                        + TASK_DATE + " TEXT, "
                        + TO_TASK_DATE + " TEXT, "
                        + TASK_TYPE + " INTEGER, "
                        + CATEGORY_ID + " INTEGER );";

        String CREATE_TABLE_SC_TASKS =
                "CREATE TABLE " + SCHEDULED_TASKS + " (" + SC_TASK_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + SC_TASK_NAME + " TEXT, "
                        + SC_TASK_DAYS + " TEXT );";

        String CREATE_TABLE_USER =
                "CREATE TABLE " + USER + " (" + USER_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + USER_ROLE + " TEXT, "
                        + NOTIFY_FLAG + " INTEGER, "
                        + ALARM_TIME + " TEXT, "
                        + USER_THEME + " TEXT,  "
                        + INFO + " INTEGER ,  "
                        + DISABLE_UPDATE + " INTEGER);";

        String CREATE_TABLE_CATEGORY =
                "CREATE TABLE " + CATEGORY + " (" + CATEGORY_ID_COL + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + CATEGORY_NAME + " TEXT, "
                        + CATEGORY_STATUS + " INTEGER  " + ");";

        db.execSQL(CREATE_TABLE_TASKS);
        db.execSQL(CREATE_TABLE_SC_TASKS);
        db.execSQL(CREATE_TABLE_USER);
        db.execSQL(CREATE_TABLE_CATEGORY);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        Log.d(TAG, "onUpgrade: from version " + oldVersion +" "+ newVersion);

        // Only one step runs per upgrade. Upgrading from version 2 applies the category change;
        // upgrading from version 1 rebuilds the whole database instead of stepping through version
        // 2. A rebuilt database has no settings row until the first start adds it with
        // insertDefaultUser, since the helper is still opening the database here.
        if(newVersion > oldVersion)
        {
            // SQLiteOpenHelper calls onUpgrade only with an old version below the new one, so at
            // version 3 the switch sees 1 or 2. The default branch runs only after the version is
            // raised again.
            switch (oldVersion)
            {
                case 1:
                    Log.i(TAG, "onUpgrade: Bug - Have to rebuild DB");

                    // The drops must come before onCreate, because CREATE TABLE fails on a table
                    // that already exists. Every stored task, schedule, category and setting is
                    // lost.
                    db.execSQL("DROP TABLE IF EXISTS " + USER);
                    db.execSQL("DROP TABLE IF EXISTS " + TABLE_TASKS);
                    db.execSQL("DROP TABLE IF EXISTS " + SCHEDULED_TASKS);
                    db.execSQL("DROP TABLE IF EXISTS " + CATEGORY);
                    onCreate(db);

                    break;

                case 2:
                    Log.i(TAG, "onUpgrade: version 2 - Adding Category");

                    String CREATE_TABLE_CATEGORY =
                            "CREATE TABLE " + CATEGORY + " (" + CATEGORY_ID_COL + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                                    + CATEGORY_NAME + " TEXT, "
                                    + CATEGORY_STATUS + " INTEGER  " + ");";

                    db.execSQL(CREATE_TABLE_CATEGORY);
                    // Task rows that already exist get a NULL category_id once this column is
                    // added.
                    db.execSQL("ALTER TABLE " + TABLE_TASKS
                            + " ADD COLUMN " + CATEGORY_ID + " INTEGER;");

                    break;

                default:

                    // Any other stored version is handled the same way as version 1, by dropping
                    // every table and building the schema again.
                    Log.w(TAG, "Unknown version " + oldVersion + ". Creating new database.");
                    db.execSQL("DROP TABLE IF EXISTS " + USER);
                    db.execSQL("DROP TABLE IF EXISTS " + TABLE_TASKS);
                    db.execSQL("DROP TABLE IF EXISTS " + SCHEDULED_TASKS);
                    db.execSQL("DROP TABLE IF EXISTS " + CATEGORY);

                    // Create all tables again
                    onCreate(db);

            }
        }

    }
}
