/*
 * Wraps one TaskDatabase created from the given context and exposes it as a field.
 */
package app.presenter;

import android.content.Context;

import app.tasks.db.TaskDatabase;

public class DatabaseHolder {
    public TaskDatabase database;

    public DatabaseHolder(Context context) {
        database = new TaskDatabase(context);
    }
}
