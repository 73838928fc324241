/*
 * Sorts favourite apps by name, ignoring case, in place with an exchange sort.
 */
package com.jalriro.apphanger.appCommons;

import com.jalriro.apphanger.favappsDB.EachFavAppObject;

import java.util.ArrayList;
import java.util.Locale;

public class SortAppList {

    public ArrayList<EachFavAppObject> sortFavAppListOnAppName(ArrayList<EachFavAppObject> holdAppsForSorting) {

        for (int i = 0; i < holdAppsForSorting.size(); i++) {
            for (int j = i + 1; j < holdAppsForSorting.size(); j++) {
                // Each position i takes the smallest remaining name by swapping; for example,
                // ["b","A","c"] becomes ["A","b","c"]. The same list is returned and the sort is
                // not stable.
                if (holdAppsForSorting.get(j).getAppName().toLowerCase(Locale.getDefault()).compareTo(holdAppsForSorting.get(i)
                        .getAppName().toLowerCase(Locale.getDefault())) < 0) {
                    EachFavAppObject temp = holdAppsForSorting.get(i);
                    holdAppsForSorting.set(i, holdAppsForSorting.get(j));
                    holdAppsForSorting.set(j, temp);
                }
            }
        }

        return holdAppsForSorting;
    }


}
