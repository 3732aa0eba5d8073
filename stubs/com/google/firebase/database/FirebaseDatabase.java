// Stand-in for the Firebase Realtime Database: one shared in-memory store of JSON values by path,
// in place of the server.
package com.google.firebase.database;

import java.util.HashMap;
import java.util.Map;

public class FirebaseDatabase
{
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    final Map<String, String> values = new HashMap<String, String>();

    public static FirebaseDatabase getInstance()
    {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path)
    {
        return new DatabaseReference(this, path);
    }
}
