/*
 * Shows and hides one shared "Loading Apps..." dialog; end must follow start, or it throws on a
 * null field.
 */
package com.jalriro.apphanger.appCommons;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressBar {

    /**
     * Overwritten by each start, so end dismisses only the latest dialog.
     */
    private static ProgressDialog progress;

    public static void start(Context ctx) {
        progress = new ProgressDialog(ctx);
        progress.setMessage("Loading Apps...");
        progress.show();
    }

    public static void end() {
        progress.dismiss();
    }

}
