/*
 * Wraps one private SharedPreferences file named "sathi" as a key-value store for the user's
 * profile, device and server settings. The constructor opens the file and keeps a single Editor.
 * Each setter puts one string under its key constant and commits at once, and the matching getter
 * reads that key back. Every value, including flags, dates and measurements, is kept as a String,
 * so callers parse and format values themselves. Every instance opens the same named file, so a
 * value set through one instance is read by any other.
 */
package com.torlerex.signineasy.tools;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefData {
    /**
     * Backing store read by every getter; it is assigned once, in the constructor.
     */
    private SharedPreferences sharedPref;
    /**
     * One editor is shared by all setters, and each setter commits straight away, so no change
     * waits for a later batch.
     */
    private SharedPreferences.Editor editor;

    /**
     * Needs a Context to reach the app's preferences; MODE_PRIVATE keeps the file readable only by
     * this app.
     */
    public SharedPrefData(Context cxt) {
        try {
            sharedPref = cxt.getSharedPreferences("sathi", Context.MODE_PRIVATE);
            editor = sharedPref.edit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Values are saved under these key strings. Changing a key's text leaves any value stored
     * under the old text out of reach of the getters.
     */
    public static String memberIdOfUser = "memId";
    public static String valOfDeviceUUID = "deviceId";
    public static String serverUrl = "serverUrl";
    public static String assetsUrl = "assetsUrl";
    public static String qrCodeImage = "qrCodeImage";
    public static String qrCode = "qrCode";
    public static String trigger = "trigger";
    public static String emailId = "emailId";
    public static String password = "password";
    public static String username = "username";
    public static String gender = "gender";
    public static String mobile = "mobile";
    public static String dob = "dob";
    public static String height = "height";
    public static String weight = "weight";
    public static String art_start_date = "art_start_date";
    public static String last_art_visited = "last_art_visited";
    public static String last_cd4_date = "last_cd4_date";
    public static String next_cd4_date = "next_cd4_date";
    public static String next_clinic_visit = "next_clinic_visit";
    public static String isloggedin = "isloggedin";

    public void setMemberIdOfUser(String memberId) {
        // commit writes synchronously before returning, so a getter called right after this setter
        // sees the new value.
        editor.putString(memberIdOfUser, memberId);
        editor.commit();
    }

    public String getMemberIdOfUser() {
        // Returns an empty string when no member id has been saved.
        return sharedPref.getString(memberIdOfUser, "");
    }

    public void setServerUrl(String urlOfServer) {
        editor.putString(serverUrl, urlOfServer);
        editor.commit();
    }

    public String getServerUrl() {
        // Unlike the other getters, this one defaults to a single space. An unset server URL
        // therefore reads back as " ", and an isEmpty check alone does not treat it as unset.
        return sharedPref.getString(serverUrl, " ");
    }

    public void setAssetsUrl(String urlOfAssets) {
        editor.putString(assetsUrl, urlOfAssets);
        editor.commit();
    }

    public String getAssetsUrl() {
        return sharedPref.getString(assetsUrl, "");
    }

    public void setDeviceUUID(String deviceUUID) {
        // Stored under the key "deviceId" held in valOfDeviceUUID, not under a key named after
        // this method.
        editor.putString(valOfDeviceUUID, deviceUUID);
        editor.commit();

    }

    public String getDeviceUUID() {
        return sharedPref.getString(valOfDeviceUUID, "");
    }

    public void setQRImage(String qrEncodedImage) {
        // The image is kept in the same text form the caller passes, and the getter returns that
        // string unchanged.
        editor.putString(qrCodeImage, qrEncodedImage);
        editor.commit();

    }

    public String getQRImage() {
        return sharedPref.getString(qrCodeImage, "");
    }

    public void setQRCode(String qrCodeVal) {
        editor.putString(qrCode, qrCodeVal);
        editor.commit();
    }

    public String getQRCode() {
        return sharedPref.getString(qrCode, "");
    }

    public void setEmailId(String email) {
        editor.putString(emailId, email);
        editor.commit();
    }

    public String getEmailId() {
        return sharedPref.getString(emailId, "");
    }

    public void setpassword(String val) {
        editor.putString(password, val);
        editor.commit();
    }

    public String getpassword() {
        return sharedPref.getString(password, "");
    }


//gender

    public void setgender(String val) {
        editor.putString(gender, val);
        editor.commit();
    }

    public String getgender() {
        return sharedPref.getString(gender, "");
    }

//mobile

    public void setmobile(String val) {
        editor.putString(mobile, val);
        editor.commit();
    }

    public String getmobile() {
        return sharedPref.getString(mobile, "");
    }

//DOB

    public void setdob(String val) {
        editor.putString(dob, val);
        editor.commit();
    }

    public String getdob() {
        return sharedPref.getString(dob, "");
    }


    //Height

    public void setheight(String val) {
        // Height is stored as text, so any numeric parsing happens in the caller.
        editor.putString(height, val);
        editor.commit();
    }

    public String getheight() {
        return sharedPref.getString(height, "");
    }


    //art_start_date

    public void setart_start_date(String val) {
        // Dates are kept exactly as the caller's text. No format is checked here, so every caller
        // must write and read the same format.
        editor.putString(art_start_date, val);
        editor.commit();
    }

    public String getart_start_date() {
        return sharedPref.getString(art_start_date, "");
    }

//setlast_art_visited

    public void setlast_art_visited(String val) {
        editor.putString(last_art_visited, val);
        editor.commit();
    }

    public String getlast_art_visited() {
        return sharedPref.getString(last_art_visited, "");
    }

    //next_clinic_visit

    public void set_next_clinic_visit(String val) {
        editor.putString(next_clinic_visit, val);
        editor.commit();
    }

    public String get_next_clinic_visit() {
        return sharedPref.getString(next_clinic_visit, "");
    }


//username

    public void setusername(String val) {
        editor.putString(username, val);
        editor.commit();
    }

    public String getusername() {
        return sharedPref.getString(username, "");
    }

    public void setlast_cd4_date(String val) {
        editor.putString(last_cd4_date, val);
        editor.commit();
    }

    public String getlast_cd4_date() {
        return sharedPref.getString(last_cd4_date, "");
    }

    //next_cd4_date
    public void set_next_cd4_date(String val) {
        editor.putString(next_cd4_date, val);
        editor.commit();
    }

    public String get_next_cd4_date() {
        return sharedPref.getString(next_cd4_date, "");
    }

    //isloggedin

    public void setisloggedin(String val) {
        // The login flag is a String rather than a boolean, so callers compare against the text
        // they stored. An unset flag reads back as "".
        editor.putString(isloggedin, val);
        editor.commit();
    }

    public String getisloggedin() {
        return sharedPref.getString(isloggedin, "");
    }

    //weight

    public void setweight(String val) {
        // Weight follows the same rule as height: it is stored as text and parsed by callers.
        editor.putString(weight, val);
        editor.commit();
    }

    public String getweight() {
        return sharedPref.getString(weight, "");
    }

    public void settrigger(String val) {
        // putString replaces any earlier value under this key, so the last write wins.
        editor.putString(trigger, val);
        editor.commit();
    }

    public String gettrigger() {
        return sharedPref.getString(trigger, "");
    }
}
