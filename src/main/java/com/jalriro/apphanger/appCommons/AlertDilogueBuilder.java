/*
 * Shows a modal help dialog for a screen, choosing its text by a short key; the only button closes
 * the dialog.
 */
package com.jalriro.apphanger.appCommons;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AlertDilogueBuilder {

    /**
     * Builds the dialog from the key and title and shows it at once, so ctx must be able to host a
     * dialog, such as a running Activity.
     */
    public static void showAlertHelpDilogue(String dilogueIdentity, Context ctx, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle(title);
        // The neutral button cancels the dialog, which closes it the same way as pressing back.
        builder.setMessage(getMessage(dilogueIdentity)).setNeutralButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Maps a key to its help text by exact, case-sensitive match: "chutti" gives the weekend text,
     * and any key not listed gives the fallback message. A null key throws, because equals is
     * called on it.
     */
    private static String getMessage(String dilogueIdentity) {
        if (dilogueIdentity.equals("home")) {
            return "When home WiFi is set, the apps will be updated to 5th time slot apps when you reache home earlier than expected. If set here, you cannot set dedicated apps for this WiFi.";
        } else if (dilogueIdentity.equals("work")) {
            return "When work WiFi is set, the apps will be updated to 3rd time slot apps if you reach work/school earlier than expected. If set here, you cannot set dedicated apps for this WiFi.";
        } else if (dilogueIdentity.equals("dedi")) {
            return "The apps configured for dedicated WiFi will be shown as long as you are connected to it, no matter what. It ignores the time based configuration. You can also set mobile data as dedicated WiFi.";
        } else if (dilogueIdentity.equals("chutti")) {
            return "On weekends, apps can be configured for in home and outside apps. When any WiFi is connected, home apps will be shown. If this option is disabled, time based apps are shown.";
        } else if (dilogueIdentity.equals("help")) {
            return "This app is a widget that displays other apps based on time, wifi and cellular connectivity. Widget is miniature app view shown on home screen. Enabling widget varies for various devices, usually can be enabled by a long press on homescreen.";
        } else return "Unfortunately this lazy developer forgot to write this help info. Please tell him.";
    }

}
