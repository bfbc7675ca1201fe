// Declaration only: an IronSource SDK internal that no job reaches (a network-change listener, as app/callbacks names it).
package com.ironsource;

public class q9 {
    public q9 c;

    public void a(String connectionType, Object info) {
    }

    public void b(String connectionType, Object info) {
    }

    public void a() {
    }
}
