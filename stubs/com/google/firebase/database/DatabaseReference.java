// Stand-in for a Firebase database reference: values are stored as JSON through Gson, and a single
// value event is answered once on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

public class DatabaseReference
{
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path)
    {
        this.database = database;
        this.path = path;
    }

    public void setValue(Object value)
    {
        synchronized (database.values)
        {
            database.values.put(path, new Gson().toJson(value));
        }
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener)
    {
        final String json;
        synchronized (database.values)
        {
            json = database.values.get(path);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                listener.onDataChange(new DataSnapshot(json));
            }
        });
    }
}
