package com.rallania.mybitstamp.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Runs the exchange calls of call() off the main thread and hands the result to done() on it. A
 * failure is shown as a toast and leaves the screen as it was.
 */
abstract class ExchangeTask<Result> extends AsyncTask<Void, Void, Result> {

    protected Context context;
    private Exception error;

    ExchangeTask(Context context) {
        this.context = context;
    }

    protected abstract Result call() throws Exception;

    protected abstract void done(Result result);

    protected void failed(String message) {
        show(message);
    }

    protected void show(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    @Override
    protected Result doInBackground(Void... params) {
        try {
            return call();
        } catch (Exception e) {
            error = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(Result result) {
        if (error == null) {
            done(result);
        } else {
            failed(error.getMessage());
        }
    }

    /**
     * A field of an answer as text; a missing or null field gives "".
     */
    static String text(JsonObject answer, String name) {
        JsonElement value = answer.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
