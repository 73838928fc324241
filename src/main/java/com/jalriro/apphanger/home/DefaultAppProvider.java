/*
 * Builds each time slot's default list of apps by scanning the installed launchable packages and
 * matching their package names against fixed substrings, keeping the first match per category. It
 * then places each category's pick into fixed slots, writing one database row per list entry under
 * that slot's readable time. Finally it pads every slot with the app's own entry up to the
 * configured hanger count. All of this runs in the constructor, which opens the data source, fills
 * the six lists and closes it again; the getters afterwards only hand back those lists. The set
 * methods, which the scan calls, mark a category as found and build its row.
 */
package com.jalriro.apphanger.home;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.jalriro.apphanger.heartDB.TimeDBAppHangerDataSource;
import com.jalriro.apphanger.heartDB.TimeDBRow;
import com.jalriro.apphanger.internaldb.AppHangerSharedPreferences;
import com.jalriro.apphanger.time.AppProperties;

import java.util.ArrayList;
import java.util.List;

public class DefaultAppProvider {
    /**
     * Six lists, one per time slot, in the same order as indices 0 to 5 of appProps.getTimes().
     * Every entry matches exactly one row written to the database for that slot's time string. The
     * same TimeDBRow object can sit in several lists, and in one list more than once when it is
     * used as a fallback or for padding.
     */
    private ArrayList<TimeDBRow> appsInTime1 = new ArrayList<TimeDBRow>();
    private ArrayList<TimeDBRow> appsInTime2 = new ArrayList<TimeDBRow>();
    private ArrayList<TimeDBRow> appsInTime3 = new ArrayList<TimeDBRow>();
    private ArrayList<TimeDBRow> appsInTime4 = new ArrayList<TimeDBRow>();
    private ArrayList<TimeDBRow> appsInTime5 = new ArrayList<TimeDBRow>();
    private ArrayList<TimeDBRow> appsInTime6 = new ArrayList<TimeDBRow>();

    /**
     * Each category pairs a found flag with the row its set method builds. The row stays null
     * while the flag is false, so the constructor only dereferences a row after testing its flag,
     * or in the else branch, where it uses apphangerDbRow instead.
     */
    private boolean clock = false;
    private TimeDBRow clockDbRow = null;

    private boolean weather = false;
    private TimeDBRow weatherDbRow = null;

    private boolean whatsapp = false;
    private TimeDBRow whatsappDbRow = null;

    private boolean facebook = false;
    private TimeDBRow facebookDbRow = null;

    private boolean music = false;
    private TimeDBRow musicDbRow = null;

    private boolean youtube = false;
    private TimeDBRow youtubeDbRow = null;

    private boolean gmail = false;
    private TimeDBRow gmailDbRow = null;

    private boolean mail = false;
    private TimeDBRow mailDbRow = null;

    private boolean aws = false;
    private TimeDBRow awsDbRow = null;

    private boolean chrome = false;
    private TimeDBRow chromeDbRow = null;

    private boolean web = false;
    private TimeDBRow webDbRow = null;

    private boolean apphanger = false;
    private TimeDBRow apphangerDbRow = null;

    private boolean netflix = false;
    private TimeDBRow netflixDbRow = null;

    private boolean hulu = false;
    private TimeDBRow huluDbRow = null;

    private boolean clashofclans = false;
    private TimeDBRow clashofclansDbRow = null;

    private boolean angrybirds = false;
    private TimeDBRow angrybirdsDbRow = null;

    private boolean plantsvszombies = false;
    private TimeDBRow plantsvszombiesDbRow = null;

    private boolean subwaysurfer = false;
    private TimeDBRow subwaysurferDbRow = null;

    private boolean remote = false;
    private TimeDBRow remoteDbRow = null;

    private boolean note = false;
    private TimeDBRow noteDbRow = null;
    
    /**
     * Used only inside the constructor: opened before the first createRow and closed after the
     * last one.
     */
    private TimeDBAppHangerDataSource datasource;

    /**
     * Does the whole job in one pass: scan and classify packages, assign category picks to slots,
     * pad the slots, and persist every entry. Each construction writes a full new set of rows
     * through createRow. Nothing shown here deletes earlier rows, so building this object twice
     * writes the defaults twice.
     */
    public DefaultAppProvider(Context context) {

        PackageManager packageManager = context.getPackageManager();
        // GET_META_DATA only adds metadata to each entry. The list covers every installed
        // application, and the loop below drops those without a launch intent.
        List<ApplicationInfo> packages = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);

        datasource = new TimeDBAppHangerDataSource(context);
        // Must be open before any createRow below; it is closed again at the end of the
        // constructor.
        datasource.open();
        
        AppProperties appProps = AppHangerSharedPreferences.getAppProperties(context);

        // Target size for every slot. Padding only adds entries, so a slot whose fixed picks
        // already exceed this number keeps its larger size.
        int numberOfAppHangers = appProps.getNumberOfAppHangers();

        // Each slot's rows are tagged with its readable time string. The code requires getTimes()
        // to hold at least six entries, since it reads indices 0 to 5 directly.
        String time1stringid = appProps.getTimes().get(0).getReadableTime();
        String time2stringid = appProps.getTimes().get(1).getReadableTime();
        String time3stringid = appProps.getTimes().get(2).getReadableTime();
        String time4stringid = appProps.getTimes().get(3).getReadableTime();
        String time5stringid = appProps.getTimes().get(4).getReadableTime();
        String time6stringid = appProps.getTimes().get(5).getReadableTime();



        // Remember the first launchable app found for each category
        for(ApplicationInfo packageInfo : packages) {
            // A package without a launch intent is skipped for every category, including the app's
            // own entry.
            if(packageManager.getLaunchIntentForPackage(packageInfo.packageName) != null) {
                // This match supplies apphangerDbRow, the row that every fallback branch and all
                // padding below depend on.
                if (packageInfo.packageName.contains("jalriro")) {
                    if(!apphanger) {
                        setApphanger(packageManager.getApplicationLabel(packageInfo).toString(), packageInfo.packageName);
                    }
                }
                // All category tests are case-sensitive substring checks that try only the listed
                // spellings, and they are independent ifs, so one package can fill several
                // categories. For example, a package named com.example.webmail contains both "web"
                // and "mail" and would set both categories if neither was set yet. Because of the
                // !flag guards, a later match never replaces an earlier one, so which app wins
                // depends on the order of the installed-applications list.
                if(packageInfo.packageName.contains("clock") || packageInfo.packageName.contains("Clock")
                        || packageInfo.packageName.contains("alarm") || packageInfo.packageName.contains("Alarm")) {
                    if(!clock) {
                        setClock(packageManager.getApplicationLabel(packageInfo).toString(), packageInfo.packageName);
                    }
                }
                if(packageInfo.packageName.contains("weather") || packageInfo.packageName.contains("Weather")) {
                    if(!weather) {
                        setWeather(packageManager.getApplicationLabel(packageInfo).toString(), packageInfo.packageName);
                    }
                }
                if(packageInfo.packageName.contains("music") || packageInfo.packageName.contains("Music")) {
                    if(!music) {
                        setMusic(packageManager.getApplicationLabel(packageInfo).toString(), packageInfo.packageName);
                    }
                }
                if(packageInfo.packageName.contains("facebook") || packageInfo.packageName.contains("Facebook")) {
                    if(!facebook) {
                        setFacebook(packageManager.getApplicationLabel(packageInfo).toString(), packageInfo.packageName);
                    }
                }
                if(packageInfo.packageName.contains("youtube") || packageInfo.packageName.contains("Youtube")) {
                    if(!youtube) {
                        setYoutube(packageManager.getApplicationLabel(packageInfo).toString(), packageInfo.packageName);
                    }
                }
                // Unlike the others, this category needs an exact package-name match rather than a
                // substring.
                if(packageInfo.packageName.equals("com.google.android.gm")) {
                    if(!gmail) {
                        setGmail(packageManager.getApplicationLabel(packageInfo).toString(), packageInfo.packageName);
                    }
                }
                if(packageInfo.packageName.contains("chrome") || packageInfo.packageName.contains("Chrome")) {
                    if(!chrome) {
                        setChrome(packageManager.getApplicationLabel(packageInfo).toString(), packageInfo.packageName);
                    }
                }
                if(packageInfo.packageName.contains("hulu") || packageInfo.packageName.contains("Hulu") || packageInfo.packageName.contains("HULU")) {
                    if(!hulu) {
                        setHulu(packageManager.getApplicationLabel(packageInfo).toString(), packageInfo.packageName);
                    }
                }
                if(packageInfo.packageName.contains("Netflix") || packageInfo.packageName.contains("netflix")) {
                    if(!netflix) {
                        setNetflix(packageManager.getApplicationLabel(packageInfo).toString(), packageInfo.packageName);
                    }
                }
                if(packageInfo.packageName.contains("whatsapp")) {
                    if(!whatsapp) {
                        setWhatsapp(packageManager.getApplicationLabel(packageInfo).toString(), packageInfo.packageName);
                    }
                }
                // Filled independently of the exact-match category above. It is only used as the
                // second choice in the chain at slots 1 and 3.
                if(packageInfo.packageName.contains("mail") || packageInfo.packageName.contains("Mail")) {
                    if(!mail) {
                        setMail(packageManager.getApplicationLabel(packageInfo).toString(), packageInfo.packageName);
                    }
                }
                // A single lower-case substring with no capitalized variant. This category is only
                // the first choice in the slot 3 chain.
                if(packageInfo.packageName.contains("amazonaws")) {
                    if(!aws) {
                        setAws(packageManager.getApplicationLabel(packageInfo).toString(), packageInfo.packageName);
                    }
                }
                // Broad substrings such as "web" and "internet" can match many packages. This
                // category is used only as the second choice in the chain at slots 2 and 4.
                if(packageInfo.packageName.contains("firefox") || packageInfo.packageName.contains("Firefox") || packageInfo.packageName.contains("web")
                        || packageInfo.packageName.contains("Web") || packageInfo.packageName.contains("internet") || packageInfo.packageName.contains("Internet")) {
                    if(!web) {
                        setWeb(packageManager.getApplicationLabel(packageInfo).toString(), packageInfo.packageName);
                    }
                }
                if(packageInfo.packageName.contains("clashofclans")) {
                    if(!clashofclans) {
                        setClashofclans(packageManager.getApplicationLabel(packageInfo).toString(), packageInfo.packageName);
                    }
                }
                // Each of these single-substring game categories feeds only the slot 5 priority
                // chain.
                if(packageInfo.packageName.contains("rovio")) {
                    if(!angrybirds) {
                        setAngrybirds(packageManager.getApplicationLabel(packageInfo).toString(), packageInfo.packageName);
                    }
                }
                if(packageInfo.packageName.contains("ea.game.pvz")) {
                    if(!plantsvszombies) {
                        setPlantsvszombies(packageManager.getApplicationLabel(packageInfo).toString(), packageInfo.packageName);
                    }
                }
                if(packageInfo.packageName.contains("kiloo")) {
                    if(!subwaysurfer) {
                        setSubwaysurfer(packageManager.getApplicationLabel(packageInfo).toString(), packageInfo.packageName);
                    }
                }
                // The last choice before the fallback in the chain at slots 5 and 6.
                if(packageInfo.packageName.contains("remote")) {
                    if(!remote) {
                        setRemote(packageManager.getApplicationLabel(packageInfo).toString(), packageInfo.packageName);
                    }
                }
            }
        }

            // From here each block adds one entry to its slots and writes one matching row per
            // slot, which keeps the lists and the database in step. Block order sets list order
            // within each slot. A missing category is replaced by apphangerDbRow, so every
            // fallback here relies on the scan having found a launchable package whose name
            // contains "jalriro".
            if(clock) {
                // Adds the same row to slots 1 and 6, and writes the two matching rows with the
                // time strings of slot 1 and slot 6.
                appsInTime1.add(clockDbRow);
                appsInTime6.add(clockDbRow);
                datasource.createRow(clockDbRow.getPackageName(), clockDbRow.getAppName(), time1stringid);
                datasource.createRow(clockDbRow.getPackageName(), clockDbRow.getAppName(), time6stringid);
            } else {
                appsInTime1.add(apphangerDbRow);
                appsInTime6.add(apphangerDbRow);
                datasource.createRow(apphangerDbRow.getPackageName(), apphangerDbRow.getAppName(), time1stringid);
                datasource.createRow(apphangerDbRow.getPackageName(), apphangerDbRow.getAppName(), time6stringid);
            }
            // Slots 2 and 4 always get exactly one entry from this block, either the found app or
            // the fallback.
            if(music) {
                appsInTime2.add(musicDbRow);
                appsInTime4.add(musicDbRow);
                datasource.createRow(musicDbRow.getPackageName(), musicDbRow.getAppName(), time2stringid);
                datasource.createRow(musicDbRow.getPackageName(), musicDbRow.getAppName(), time4stringid);
            } else {
                appsInTime2.add(apphangerDbRow);
                appsInTime4.add(apphangerDbRow);
                datasource.createRow(apphangerDbRow.getPackageName(), apphangerDbRow.getAppName(), time2stringid);
                datasource.createRow(apphangerDbRow.getPackageName(), apphangerDbRow.getAppName(), time4stringid);
            }
            // Priority chain for slot 3: the first true flag wins, so the slot gets exactly one
            // entry whatever is installed.
            if(aws) {
                appsInTime3.add(awsDbRow);
                datasource.createRow(awsDbRow.getPackageName(), awsDbRow.getAppName(), time3stringid);
            } else if(note) {
                appsInTime3.add(noteDbRow);
                datasource.createRow(noteDbRow.getPackageName(), noteDbRow.getAppName(), time3stringid);
            } else {
                appsInTime3.add(apphangerDbRow);
                datasource.createRow(apphangerDbRow.getPackageName(), apphangerDbRow.getAppName(), time3stringid);
            }

        // Priority chain for slot 5 in the order written. If several of these games are installed,
        // only the first in this order is used and the rest are ignored.
        if(clashofclans) {
            appsInTime5.add(clashofclansDbRow);
            datasource.createRow(clashofclansDbRow.getPackageName(), clashofclansDbRow.getAppName(), time5stringid);
        } else if(subwaysurfer) {
            appsInTime5.add(subwaysurferDbRow);
            datasource.createRow(subwaysurferDbRow.getPackageName(), subwaysurferDbRow.getAppName(), time5stringid);
        } else if(plantsvszombies) {
            appsInTime5.add(plantsvszombiesDbRow);
            datasource.createRow(plantsvszombiesDbRow.getPackageName(), plantsvszombiesDbRow.getAppName(), time5stringid);
        } else if(angrybirds) {
            appsInTime5.add(angrybirdsDbRow);
            datasource.createRow(angrybirdsDbRow.getPackageName(), angrybirdsDbRow.getAppName(), time5stringid);
        } else {
            appsInTime5.add(apphangerDbRow);
            datasource.createRow(apphangerDbRow.getPackageName(), apphangerDbRow.getAppName(), time5stringid);
        }


        // These two categories span all six slots and have no else branch. When one is missing,
        // every slot gets one entry fewer here, and padding makes up the gap later.
        if(whatsapp) {
            appsInTime1.add(whatsappDbRow);
            appsInTime2.add(whatsappDbRow);
            appsInTime3.add(whatsappDbRow);
            appsInTime4.add(whatsappDbRow);
            appsInTime5.add(whatsappDbRow);
            appsInTime6.add(whatsappDbRow);

            datasource.createRow(whatsappDbRow.getPackageName(), whatsappDbRow.getAppName(), time1stringid);
            datasource.createRow(whatsappDbRow.getPackageName(), whatsappDbRow.getAppName(), time2stringid);
            datasource.createRow(whatsappDbRow.getPackageName(), whatsappDbRow.getAppName(), time3stringid);
            datasource.createRow(whatsappDbRow.getPackageName(), whatsappDbRow.getAppName(), time4stringid);
            datasource.createRow(whatsappDbRow.getPackageName(), whatsappDbRow.getAppName(), time5stringid);
            datasource.createRow(whatsappDbRow.getPackageName(), whatsappDbRow.getAppName(), time6stringid);
        }

        if(facebook) {
            appsInTime1.add(facebookDbRow);
            appsInTime2.add(facebookDbRow);
            appsInTime3.add(facebookDbRow);
            appsInTime4.add(facebookDbRow);
            appsInTime5.add(facebookDbRow);
            appsInTime6.add(facebookDbRow);

            datasource.createRow(facebookDbRow.getPackageName(), facebookDbRow.getAppName(), time1stringid);
            datasource.createRow(facebookDbRow.getPackageName(), facebookDbRow.getAppName(), time2stringid);
            datasource.createRow(facebookDbRow.getPackageName(), facebookDbRow.getAppName(), time3stringid);
            datasource.createRow(facebookDbRow.getPackageName(), facebookDbRow.getAppName(), time4stringid);
            datasource.createRow(facebookDbRow.getPackageName(), facebookDbRow.getAppName(), time5stringid);
            datasource.createRow(facebookDbRow.getPackageName(), facebookDbRow.getAppName(), time6stringid);
        }

        // Exact-match choice first, then the substring mail category, then the fallback. Slots 1
        // and 3 each get exactly one entry.
        if(gmail) {
            appsInTime1.add(gmailDbRow);
            appsInTime3.add(gmailDbRow);
            datasource.createRow(gmailDbRow.getPackageName(), gmailDbRow.getAppName(), time1stringid);
            datasource.createRow(gmailDbRow.getPackageName(), gmailDbRow.getAppName(), time3stringid);
        } else if(mail) {
            appsInTime1.add(mailDbRow);
            appsInTime3.add(mailDbRow);
            datasource.createRow(mailDbRow.getPackageName(), mailDbRow.getAppName(), time1stringid);
            datasource.createRow(mailDbRow.getPackageName(), mailDbRow.getAppName(), time3stringid);
        } else {
            appsInTime1.add(apphangerDbRow);
            appsInTime3.add(apphangerDbRow);
            datasource.createRow(apphangerDbRow.getPackageName(), apphangerDbRow.getAppName(), time1stringid);
            datasource.createRow(apphangerDbRow.getPackageName(), apphangerDbRow.getAppName(), time3stringid);
        }

        // Slots 2 and 4 each get exactly one entry, taken from the first found of the two
        // categories or else the fallback.
        if(chrome) {
            appsInTime2.add(chromeDbRow);
            appsInTime4.add(chromeDbRow);
            datasource.createRow(chromeDbRow.getPackageName(), chromeDbRow.getAppName(), time2stringid);
            datasource.createRow(chromeDbRow.getPackageName(), chromeDbRow.getAppName(), time4stringid);
        } else if(web) {
            appsInTime2.add(webDbRow);
            appsInTime4.add(webDbRow);
            datasource.createRow(webDbRow.getPackageName(), webDbRow.getAppName(), time2stringid);
            datasource.createRow(webDbRow.getPackageName(), webDbRow.getAppName(), time4stringid);
        } else {
            appsInTime2.add(apphangerDbRow);
            appsInTime4.add(apphangerDbRow);
            datasource.createRow(apphangerDbRow.getPackageName(), apphangerDbRow.getAppName(), time2stringid);
            datasource.createRow(apphangerDbRow.getPackageName(), apphangerDbRow.getAppName(), time4stringid);
        }

        // Three-way chain for slots 5 and 6. The remote category is only used if neither of the
        // two earlier ones was found.
        if(netflix) {
            appsInTime5.add(netflixDbRow);
            appsInTime6.add(netflixDbRow);
            datasource.createRow(netflixDbRow.getPackageName(), netflixDbRow.getAppName(), time5stringid);
            datasource.createRow(netflixDbRow.getPackageName(), netflixDbRow.getAppName(), time6stringid);
        } else if(hulu) {
            appsInTime5.add(huluDbRow);
            appsInTime6.add(huluDbRow);
            datasource.createRow(huluDbRow.getPackageName(), huluDbRow.getAppName(), time5stringid);
            datasource.createRow(huluDbRow.getPackageName(), huluDbRow.getAppName(), time6stringid);
        } else if(remote) {
            appsInTime5.add(remoteDbRow);
            appsInTime6.add(remoteDbRow);
            datasource.createRow(remoteDbRow.getPackageName(), remoteDbRow.getAppName(), time5stringid);
            datasource.createRow(remoteDbRow.getPackageName(), remoteDbRow.getAppName(), time6stringid);
        } else {
            appsInTime5.add(apphangerDbRow);
            appsInTime6.add(apphangerDbRow);
            datasource.createRow(apphangerDbRow.getPackageName(), apphangerDbRow.getAppName(), time5stringid);
            datasource.createRow(apphangerDbRow.getPackageName(), apphangerDbRow.getAppName(), time6stringid);
        }

        // This block covers slots 1 to 3 and the next one covers slots 4 to 6, so each slot gets
        // exactly one more entry between them.
        if(weather) {
            appsInTime1.add(weatherDbRow);
            appsInTime2.add(weatherDbRow);
            appsInTime3.add(weatherDbRow);
            datasource.createRow(weatherDbRow.getPackageName(), weatherDbRow.getAppName(), time1stringid);
            datasource.createRow(weatherDbRow.getPackageName(), weatherDbRow.getAppName(), time2stringid);
            datasource.createRow(weatherDbRow.getPackageName(), weatherDbRow.getAppName(), time3stringid);
        } else {
            appsInTime1.add(apphangerDbRow);
            appsInTime2.add(apphangerDbRow);
            appsInTime3.add(apphangerDbRow);
            datasource.createRow(apphangerDbRow.getPackageName(), apphangerDbRow.getAppName(), time1stringid);
            datasource.createRow(apphangerDbRow.getPackageName(), apphangerDbRow.getAppName(), time2stringid);
            datasource.createRow(apphangerDbRow.getPackageName(), apphangerDbRow.getAppName(), time3stringid);
        }

        // After this block every slot holds 3 fixed entries plus one each for the two six-slot
        // categories that were found, so each list has between 3 and 5 entries.
        if(youtube) {
            appsInTime4.add(youtubeDbRow);
            appsInTime5.add(youtubeDbRow);
            appsInTime6.add(youtubeDbRow);
            datasource.createRow(youtubeDbRow.getPackageName(), youtubeDbRow.getAppName(), time4stringid);
            datasource.createRow(youtubeDbRow.getPackageName(), youtubeDbRow.getAppName(), time5stringid);
            datasource.createRow(youtubeDbRow.getPackageName(), youtubeDbRow.getAppName(), time6stringid);
        } else {
            appsInTime4.add(apphangerDbRow);
            appsInTime5.add(apphangerDbRow);
            appsInTime6.add(apphangerDbRow);
            datasource.createRow(apphangerDbRow.getPackageName(), apphangerDbRow.getAppName(), time4stringid);
            datasource.createRow(apphangerDbRow.getPackageName(), apphangerDbRow.getAppName(), time5stringid);
            datasource.createRow(apphangerDbRow.getPackageName(), apphangerDbRow.getAppName(), time6stringid);
        }

        // Pad every time slot with the app itself up to the configured number of hangers
        if(appsInTime1.size() != numberOfAppHangers) {
            while (appsInTime1.size() < numberOfAppHangers) {
                appsInTime1.add(apphangerDbRow);
                datasource.createRow(apphangerDbRow.getPackageName(), apphangerDbRow.getAppName(), time1stringid);
            }
        }

        if(appsInTime2.size() != numberOfAppHangers) {
            while(appsInTime2.size() < numberOfAppHangers) {
                appsInTime2.add(apphangerDbRow);
                datasource.createRow(apphangerDbRow.getPackageName(), apphangerDbRow.getAppName(), time2stringid);
            }
        }

        if(appsInTime3.size() != numberOfAppHangers) {
            while(appsInTime3.size() < numberOfAppHangers) {
                appsInTime3.add(apphangerDbRow);
                datasource.createRow(apphangerDbRow.getPackageName(), apphangerDbRow.getAppName(), time3stringid);
            }
        }

        if(appsInTime4.size() != numberOfAppHangers) {
            while(appsInTime4.size() < numberOfAppHangers) {
                appsInTime4.add(apphangerDbRow);
                datasource.createRow(apphangerDbRow.getPackageName(), apphangerDbRow.getAppName(), time4stringid);
            }
        }

        if(appsInTime5.size() != numberOfAppHangers) {
            while(appsInTime5.size() < numberOfAppHangers) {
                appsInTime5.add(apphangerDbRow);
                datasource.createRow(apphangerDbRow.getPackageName(), apphangerDbRow.getAppName(), time5stringid);
            }
        }

        if(appsInTime6.size() != numberOfAppHangers) {
            while(appsInTime6.size() < numberOfAppHangers) {
                appsInTime6.add(apphangerDbRow);
                datasource.createRow(apphangerDbRow.getPackageName(), apphangerDbRow.getAppName(), time6stringid);
            }
        }

        // Reached only after every createRow call, so all rows for this build are written before
        // the data source closes.
        datasource.close();
    }

    /**
     * Returns the field itself, not a copy, so changes made by the caller show up in this object's
     * list. The list does not change the database rows already written.
     */
    public ArrayList<TimeDBRow> getTime1() {
        return appsInTime1;
    }

    public ArrayList<TimeDBRow> getTime2() {
        return appsInTime2;
    }

    public ArrayList<TimeDBRow> getTime3() {
        return appsInTime3;
    }

    public ArrayList<TimeDBRow> getTime4() {
        return appsInTime4;
    }

    /**
     * Builds a new outer list on each call, but the six inner lists are this object's own lists.
     * Index i matches appProps.getTimes().get(i) and the rows stored under that time.
     */
    public ArrayList<ArrayList<TimeDBRow>> getListOfListOfDefaultTimeSlotApps() {
        ArrayList<ArrayList<TimeDBRow>> listOfListOfDefaultTimeSlotApps = new ArrayList<ArrayList<TimeDBRow>>();
        listOfListOfDefaultTimeSlotApps.add(appsInTime1);
        listOfListOfDefaultTimeSlotApps.add(appsInTime2);
        listOfListOfDefaultTimeSlotApps.add(appsInTime3);
        listOfListOfDefaultTimeSlotApps.add(appsInTime4);
        listOfListOfDefaultTimeSlotApps.add(appsInTime5);
        listOfListOfDefaultTimeSlotApps.add(appsInTime6);

        return listOfListOfDefaultTimeSlotApps;
    }

    /**
     * Each set method follows one pattern: raise the flag and build a fresh row holding the label
     * and the package name, replacing any earlier row for that category. The constructor calls
     * them only while the flag is false, so the first match is the one kept. Calling one after
     * construction changes the fields but not the lists, which are already built.
     */
    public void setClock(String appName, String packageName) {
        clock = true;
        clockDbRow = new TimeDBRow();
        clockDbRow.setAppName(appName);
        clockDbRow.setPackageName(packageName);
    }

    public void setWeather(String appName, String packageName) {
        weather = true;
        weatherDbRow = new TimeDBRow();
        weatherDbRow.setAppName(appName);
        weatherDbRow.setPackageName(packageName);
    }

    public void setWhatsapp(String appName, String packageName) {
        whatsapp = true;
        whatsappDbRow = new TimeDBRow();
        whatsappDbRow.setAppName(appName);
        whatsappDbRow.setPackageName(packageName);
    }

    public void setFacebook(String appName, String packageName) {
        facebook = true;
        facebookDbRow = new TimeDBRow();
        facebookDbRow.setAppName(appName);
        facebookDbRow.setPackageName(packageName);
    }

    public void setMusic(String appName, String packageName) {
        music = true;
        musicDbRow = new TimeDBRow();
        musicDbRow.setAppName(appName);
        musicDbRow.setPackageName(packageName);
    }

    public void setYoutube(String appName, String packageName) {
        youtube = true;
        youtubeDbRow = new TimeDBRow();
        youtubeDbRow.setAppName(appName);
        youtubeDbRow.setPackageName(packageName);
    }

    public void setGmail(String appName, String packageName) {
        gmail = true;
        gmailDbRow = new TimeDBRow();
        gmailDbRow.setAppName(appName);
        gmailDbRow.setPackageName(packageName);
    }

    public void setMail(String appName, String packageName) {
        mail = true;
        mailDbRow = new TimeDBRow();
        mailDbRow.setAppName(appName);
        mailDbRow.setPackageName(packageName);
    }

    public void setAws(String appName, String packageName) {
        aws = true;
        awsDbRow = new TimeDBRow();
        awsDbRow.setAppName(appName);
        awsDbRow.setPackageName(packageName);
    }

    public void setChrome(String appName, String packageName) {
        chrome = true;
        chromeDbRow = new TimeDBRow();
        chromeDbRow.setAppName(appName);
        chromeDbRow.setPackageName(packageName);
    }

    public void setWeb(String appName, String packageName) {
        web = true;
        webDbRow = new TimeDBRow();
        webDbRow.setAppName(appName);
        webDbRow.setPackageName(packageName);
    }

    /**
     * Builds the row used by every fallback branch and all padding. It must have run during the
     * scan before those steps, because they dereference apphangerDbRow without checking the flag.
     */
    public void setApphanger(String appName, String packageName) {
        apphanger = true;
        apphangerDbRow = new TimeDBRow();
        apphangerDbRow.setAppName(appName);
        apphangerDbRow.setPackageName(packageName);
    }

    public void setNetflix(String appName, String packageName) {
        netflix = true;
        netflixDbRow = new TimeDBRow();
        netflixDbRow.setAppName(appName);
        netflixDbRow.setPackageName(packageName);
    }

    public void setHulu(String appName, String packageName) {
        hulu = true;
        huluDbRow = new TimeDBRow();
        huluDbRow.setAppName(appName);
        huluDbRow.setPackageName(packageName);
    }

    public void setClashofclans(String appName, String packageName) {
        clashofclans = true;
        clashofclansDbRow = new TimeDBRow();
        clashofclansDbRow.setAppName(appName);
        clashofclansDbRow.setPackageName(packageName);
    }

    public void setAngrybirds(String appName, String packageName) {
        angrybirds = true;
        angrybirdsDbRow = new TimeDBRow();
        angrybirdsDbRow.setAppName(appName);
        angrybirdsDbRow.setPackageName(packageName);
    }

    public void setPlantsvszombies(String appName, String packageName) {
        plantsvszombies = true;
        plantsvszombiesDbRow = new TimeDBRow();
        plantsvszombiesDbRow.setAppName(appName);
        plantsvszombiesDbRow.setPackageName(packageName);
    }

    public void setSubwaysurfer(String appName, String packageName) {
        subwaysurfer = true;
        subwaysurferDbRow = new TimeDBRow();
        subwaysurferDbRow.setAppName(appName);
        subwaysurferDbRow.setPackageName(packageName);
    }

    public void setRemote(String appName, String packageName) {
        remote = true;
        remoteDbRow = new TimeDBRow();
        remoteDbRow.setAppName(appName);
        remoteDbRow.setPackageName(packageName);
    }

    /**
     * Same pattern as the other set methods. Its row is the second choice in the slot 3 chain,
     * after the first category there and before the fallback.
     */
    public void setNote(String appName, String packageName) {
        note = true;
        noteDbRow = new TimeDBRow();
        noteDbRow.setAppName(appName);
        noteDbRow.setPackageName(packageName);
    }
}
