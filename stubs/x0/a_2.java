// Stand-in for the app's local broadcast manager, a library class that no registry here serves:
// the shared instance f is made under the lock e, and a(Intent) hands an intent at once to every
// receiver registered here whose filter matches it. Nothing leaves the process.
package x0;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class a_2 {

    public static final Object e = new Object();
    public static a_2 f;

    private final Context context;
    private final Map<BroadcastReceiver, IntentFilter> receivers = new LinkedHashMap<>();

    public a_2(Context context) {
        this.context = context;
    }

    public static a_2 getInstance(Context context) {
        synchronized (e) {
            if (f == null) {
                f = new a_2(context.getApplicationContext());
            }
            return f;
        }
    }

    public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        receivers.put(receiver, filter);
    }

    public synchronized void unregisterReceiver(BroadcastReceiver receiver) {
        receivers.remove(receiver);
    }

    public void a(Intent intent) {
        ArrayList<BroadcastReceiver> matching = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<BroadcastReceiver, IntentFilter> entry : receivers.entrySet()) {
                if (entry.getValue().match(context.getContentResolver(), intent, false, "a_2") >= 0) {
                    matching.add(entry.getKey());
                }
            }
        }
        for (BroadcastReceiver receiver : matching) {
            receiver.onReceive(context, intent);
        }
    }
}
