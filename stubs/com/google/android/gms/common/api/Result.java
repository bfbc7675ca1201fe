// Stand-in for Google Play services common: api.Result.
package com.google.android.gms.common.api;

public interface Result {
}
