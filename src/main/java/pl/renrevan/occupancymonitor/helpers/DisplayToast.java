/*
 * Holds a context and a text and shows them as a short toast each time run is called, so run must
 * execute on a thread with a Looper, such as through a main-thread Handler.
 */
package pl.renrevan.occupancymonitor.helpers;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a toast from whichever thread's Handler runs it.
 */
public class DisplayToast implements Runnable {
    private final Context context;
    private final String text;

    public DisplayToast(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    public void run() {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
