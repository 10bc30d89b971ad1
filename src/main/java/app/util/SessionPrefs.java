/*
 * Reads saved session and account values from one private SharedPreferences file and writes one
 * flag to it. Each getter opens the file and returns the stored value or a default: null for
 * strings and false for booleans. For the boolean getters, a missing key and a stored false read
 * the same.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static accessors for the "eltevik_key" preferences file. Every method opens it by that name, so
 * readers and writers must use the same name.
 */
public class SessionPrefs {

    /**
     * Equals Context.MODE_PRIVATE, which is 0, so only the calling app can open the file.
     */
    public static final int modePrivate = 0;

    static {
        // result is unused
        new String("KEY_PLACEHOLDER".getBytes());
    }


    /**********************************
     * GETs
     **********************************/


    public static String getAccountId(Context context) {

        // Each call looks the file up again; the platform caches SharedPreferences instances per
        // name, so repeated calls reuse the same loaded data.
        SharedPreferences sharedPreferences = context.getSharedPreferences("eltevik_key", modePrivate);

        return sharedPreferences.getString("account_id", null);
    }

    public static String getBankAccountNumber(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("eltevik_key", modePrivate);

        return sharedPreferences.getString("bank_account_number", null);
    }

    public static String getBankAgency(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("eltevik_key", modePrivate);

        return sharedPreferences.getString("bank_agency", null);
    }

    public static String getEstablishmentId(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("eltevik_key", modePrivate);

        return sharedPreferences.getString("establishment_id", null);
    }

    public static boolean isLogged(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("eltevik_key", modePrivate);

        // is_logged defaults to false, so an empty file reads as not logged in.
        return sharedPreferences.getBoolean("is_logged", false);
    }

    public static boolean isPj(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("eltevik_key", modePrivate);

        // Uses the same key that setPj writes, so a value committed there is returned here.
        return sharedPreferences.getBoolean("is_pj", false);
    }

    public static String getLoginDocument(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("eltevik_key", modePrivate);

        // login_document and user_document are separate keys, so this getter and getUserDocument
        // can return different values.
        return sharedPreferences.getString("login_document", null);
    }

    public static String getProfileId(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("eltevik_key", modePrivate);

        return sharedPreferences.getString("profile_id", null);
    }

    public static String getAccountNumber(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("eltevik_key", modePrivate);

        return sharedPreferences.getString("account_number", null);
    }

    public static String getUserDocument(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("eltevik_key", modePrivate);

        return sharedPreferences.getString("user_document", null);
    }

    public static String getUserId(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("eltevik_key", modePrivate);

        return sharedPreferences.getString("user_id", null);
    }

    public static String getUserName(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("eltevik_key", modePrivate);

        return sharedPreferences.getString("user_name", null);
    }

    public static boolean isBankAccount(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("eltevik_key", modePrivate);

        return sharedPreferences.getBoolean("is_bank_account", false);
    }

    public static boolean isEvolveMandatory(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("eltevik_key", modePrivate);

        // The stored key is mandatory_evolve, which differs from the method name, so searches by
        // key must use that string.
        return sharedPreferences.getBoolean("mandatory_evolve", false);
    }

    public static String getEstablishmentType(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("eltevik_key", modePrivate);

        // Returns the raw stored string with no parsing, or null when it is absent.
        return sharedPreferences.getString("establishment_type", null);
    }

    /**********************************
     * SETs
     **********************************/

    public static void setPj(Context context, boolean value) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("eltevik_key", modePrivate);

        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putBoolean("is_pj", value);

        // commit writes synchronously, blocking the calling thread until the file is written, and
        // returns whether the write succeeded; that result is ignored here.
        editor.commit();
    }
}
