package iart.com.mymediation;

import androidx.lifecycle.t_2;

import org.json.JSONObject;

/**
 * Lifecycle observer in which every callback except f has an empty body.
 */
class MyMediation$6 implements androidx.lifecycle.e_2 {
    @Override
    public final void a(t_2 owner) {

    }

    @Override
    public final void c(t_2 owner) {

    }

    @Override
    public final void d(t_2 owner) {

    }

    @Override
    public final void e(t_2 owner) {

    }

    @Override
    public final void f(t_2 owner) {
        JSONObject adsJson = MediationConfig.adsJson;
    }

    @Override
    public final void onResume() {

    }
}
