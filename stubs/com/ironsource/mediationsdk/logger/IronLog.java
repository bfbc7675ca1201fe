// Declaration only: an IronSource SDK internal that no job reaches (its logger, as app/callbacks names it).
package com.ironsource.mediationsdk.logger;

public enum IronLog {
    CALLBACK;

    public void info(String message) {
    }
}
