// Stand-in for a Firebase database error; the in-memory store raises none.
package com.google.firebase.database;

public class DatabaseError {}
