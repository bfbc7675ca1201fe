// Stand-in for Google Play services tasks: Task (the app only holds and logs one).
package com.google.android.gms.tasks;

public class Task<TResult> {
}
