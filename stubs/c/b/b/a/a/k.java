package c.b.b.a.a;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for Google Mobile Ads' interstitial ad, which no registry here serves. It never has an
 * ad: a load finds none, so nothing is ever shown and no listener is called.
 */
public final class k {

    public static final String TAG = "Interstitial";

    public final Loader a = new Loader();
    public String unitId;
    public c_2 listener;

    public k(Context context) {
    }

    public void a(String unitId) {
        this.unitId = unitId;
    }

    public void a(e request) {
        a.a(request.a);
    }

    public void a(c_2 listener) {
        this.listener = listener;
    }

    public final class Loader {

        public void a(Bundle request) {
            Log.d(TAG, "No ad for unit " + unitId);
        }

        public boolean b() {
            return false;
        }

        public void c() {
        }
    }
}
