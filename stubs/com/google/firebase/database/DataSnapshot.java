// Stand-in for a Firebase data snapshot: the JSON stored at a path, mapped back through Gson.
package com.google.firebase.database;

import com.google.gson.Gson;

public class DataSnapshot
{
    private final String json;

    DataSnapshot(String json)
    {
        this.json = json;
    }

    public <T> T getValue(Class<T> valueType)
    {
        return json == null ? null : new Gson().fromJson(json, valueType);
    }
}
