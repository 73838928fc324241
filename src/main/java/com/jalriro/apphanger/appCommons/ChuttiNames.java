/*
 * Holds the two fixed category names that the weekend screen uses as set names and database lookup
 * keys.
 */
package com.jalriro.apphanger.appCommons;

public class ChuttiNames {

    private static final String homeapps = "Home-Apps";
    private static final String outsideapps = "Outside-Apps";

    public static String getHomeapps() {
        return homeapps;
    }

    public static String getOutsideapps() {
        return outsideapps;
    }
}
