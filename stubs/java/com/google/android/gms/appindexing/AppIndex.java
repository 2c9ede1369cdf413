package com.google.android.gms.appindexing;

/**
 * Stand-in for Google Play services' app indexing (not served here): the API token that the app adds.
 */
public class AppIndex {
    public static final Object API = new Object();
}
