/*
 * Models several enums as int codes. Each group of static methods maps 1-based codes to names,
 * flags, mask patterns or sizes through switch tables, and the ...ValueOf methods turn names back
 * into codes. An unknown code reaches "throw null", which raises a NullPointerException; a null or
 * unknown name raises NullPointerException or IllegalArgumentException. The login codes 1..7 are
 * accepted by valueName, lookupByName and all six boolean tables, so a new code has to be added to
 * each of them.
 */
package app.camera;

import java.util.Objects;

/**
 * Contains enum values as static methods and lookup tables.
 */
public class CameraEnums {
    /**
     * Null until the first call to synchronizedValue fills it.
     */
    public static int[] cachedValues;

    public static int[] synchronizedValue() {
        // Locking on the class makes the null check and the assignment one step, so concurrent
        // first callers all receive the same array.
        synchronized (CameraEnums.class) {
            if (cachedValues == null) {
                // Holds {1, 2, 3}.
                cachedValues = createIdentityArray(3);
            }
            return cachedValues;
        }
    }

    public static boolean isSameValue(int value, int other) {
        // Zero counts as no value and is rejected with a NullPointerException; any other value
        // compares by plain equality.
        if (value == 0) {
            throw null;
        }
        return value == other;
    }

    public static int ordinal(int value) {
        // Converts a 1-based code to a 0-based index, so 3 becomes 2; zero throws.
        if (value != 0) {
            return value - 1;
        }
        throw null;
    }

    public static int[] categoryValues() {
        // The clone keeps callers from writing into the shared cached array through the returned
        // reference.
        return synchronizedValue().clone();
    }

    /**
     * Each ...ValueOf method only delegates: actionTypeValueOf to byName, mappingMethodValueOf to
     * lookup, loginBehaviorValueOf to lookupByName, compactionValueOf to byEnum.
     */
    public static int actionTypeValueOf(String name) {
        return byName(name);
    }

    public static int mappingMethodValueOf(String name) {
        return lookup(name);
    }

    public static int loginBehaviorValueOf(String name) {
        return lookupByName(name);
    }

    public static int compactionValueOf(String name) {
        return byEnum(name);
    }

    /** Returns an array holding 1..size. */
    public static int[] createIdentityArray(int size) {
        int[] arr = new int[size];
        int i = 0;
        while (i < size) {
            // The array index is evaluated before ++i runs, so each slot gets its 1-based
            // position: size 3 gives arr[0]=1, arr[1]=2, arr[2]=3. Size 0 returns an empty array.
            arr[i] = ++i;
        }
        return arr;
    }

    public static boolean isEvenCount(int val) {
        // Tests the lowest bit, so 6 gives true and 7 gives false; negative odd values such as -3
        // also give false.
        return (val & 1) == 0;
    }

    public static String valueName(int cameraType) {
        // Inverse of lookupByName: lookupByName("WEB_ONLY") returns 4 and valueName(4) returns
        // "WEB_ONLY".
        switch (cameraType) {
            case 1:
                return "NATIVE_WITH_FALLBACK";
            case 2:
                return "NATIVE_ONLY";
            case 3:
                return "KATANA_ONLY";
            case 4:
                return "WEB_ONLY";
            case 5:
                return "WEB_VIEW_ONLY";
            case 6:
                return "DIALOG_ONLY";
            case 7:
                return "DEVICE_AUTH";
            default:
                throw null;
        }
    }

    /**
     * The six boolean tables from here on take the same codes 1..7. Code 1 is true in every table
     * except isDeviceAuthOnly, and code 7 is true only in isDeviceAuthOnly.
     */
    public static boolean isNativeLoginAllowed(int authMode) {
        switch (authMode) {
            case 1:
                return true;
            case 2:
                return false;
            case 3:
                return false;
            case 4:
                return true;
            case 5:
                return false;
            case 6:
                return true;
            case 7:
                return false;
            default:
                throw null;
        }
    }

    public static boolean isDeviceAuthOnly(int authMode) {
        // Only code 7 returns true; any code outside 1..7 still throws.
        switch (authMode) {
            case 1:
                return false;
            case 2:
                return false;
            case 3:
                return false;
            case 4:
                return false;
            case 5:
                return false;
            case 6:
                return false;
            case 7:
                return true;
            default:
                throw null;
        }
    }

    public static boolean shouldPreparePayload(int authMode) {
        switch (authMode) {
            case 1:
                return true;
            case 2:
                return true;
            case 3:
                return false;
            case 4:
                return false;
            case 5:
                return false;
            case 6:
                return true;
            case 7:
                return false;
            default:
                throw null;
        }
    }

    public static boolean isNativeBehavior(int authMode) {
        switch (authMode) {
            case 1:
                return true;
            case 2:
                return true;
            case 3:
                return false;
            case 4:
                return false;
            case 5:
                return false;
            case 6:
                return false;
            case 7:
                return false;
            default:
                throw null;
        }
    }

    public static boolean allowsAppAuth(int authMode) {
        switch (authMode) {
            case 1:
                return true;
            case 2:
                return true;
            case 3:
                return true;
            case 4:
                return false;
            case 5:
                return false;
            case 6:
                return true;
            case 7:
                return false;
            default:
                throw null;
        }
    }

    public static boolean allowsWebAuth(int authMode) {
        switch (authMode) {
            case 1:
                return true;
            case 2:
                return false;
            case 3:
                return false;
            case 4:
                return true;
            case 5:
                return true;
            case 6:
                return true;
            case 7:
                return false;
            default:
                throw null;
        }
    }

    public static int toCode(int kind) {
        // Permutes 1..3: 1 maps to 3, 2 to 1 and 3 to 2.
        switch (kind) {
            case 1:
                return 3;
            case 2:
                return 1;
            case 3:
                return 2;
            default:
                throw null;
        }
    }

    public static String mask(int maskId) {
        // Codes 7 and 8 return the same string; each other code returns a distinct pattern.
        switch (maskId) {
            case 1:
                return "##.###.###/####-##";
            case 2:
                return "###.###.###-##";
            case 3:
                return "#######-#";
            case 4:
                return "(##) #####-####";
            case 5:
                return "(##) ####-####";
            case 6:
                return "#####-###";
            case 7:
                return "R$";
            case 8:
                return "R$";
            case 9:
                return "##/##/####";
            case 10:
                return "##/####";
            case 11:
                return "##:##";
            case 12:
                return "##.###.###-#";
            case 13:
                return "#########";
            case 14:
                return "#### #### #### ####";
            case 15:
                return "#####.##### #####.###### #####.###### # ##############";
            default:
                throw null;
        }
    }

    public static int getSize(int sizeId) {
        // getSize and computeRange agree for codes 1 and 3 and differ only for code 2, 0x200 here
        // against 0x180 there.
        switch (sizeId) {
            case 1:
                return 0x60;
            case 2:
                return 0x200;
            case 3:
                return -1;
            default:
                throw null;
        }
    }

    public static int computeRange(int spec) {
        switch (spec) {
            case 1:
                return 0x60;
            case 2:
                return 0x180;
            case 3:
                return -1;
            default:
                throw null;
        }
    }

    public static int classify(int kind) {
        // Returns its input unchanged for 1..4, so its only effect is to reject other values.
        switch (kind) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            default:
                throw null;
        }
    }

    public static int byName(String name) {
        // A null name throws NullPointerException with the message "Name is null" before any
        // comparison; matching is exact and case-sensitive.
        Objects.requireNonNull(name, "Name is null");
        if (name.equals("CLICK")) {
            return 1;
        } else if (name.equals("SELECTED")) {
            return 2;
        } else if (name.equals("TEXT_CHANGED")) {
            return 3;
        } else {
            // The message ends with the unmatched name, so "TAP" produces a message ending in
            // "TAP".
            throw new IllegalArgumentException("No enum constant com.facebook.appevents.codeless.internal.EventBinding.ActionType."
                        .concat(name));
        }
    }

    public static int lookup(String name) {
        Objects.requireNonNull(name, "Name is null");
        if (name.equals("MANUAL")) {
            return 1;
        } else if (name.equals("INFERENCE")) {
            return 2;
        } else {
            throw new IllegalArgumentException("No enum constant com.facebook.appevents.codeless.internal.EventBinding.MappingMethod."
                        .concat(name));
        }
    }

    public static int lookupByName(String name) {
        Objects.requireNonNull(name, "Name is null");
        // Returns the same codes that valueName and the boolean tables accept.
        if (name.equals("NATIVE_WITH_FALLBACK")) {
            return 1;
        } else if (name.equals("NATIVE_ONLY")) {
            return 2;
        } else if (name.equals("KATANA_ONLY")) {
            return 3;
        } else if (name.equals("WEB_ONLY")) {
            return 4;
        } else if (name.equals("WEB_VIEW_ONLY")) {
            return 5;
        } else if (name.equals("DIALOG_ONLY")) {
            return 6;
        } else if (name.equals("DEVICE_AUTH")) {
            return 7;
        } else {
            throw new IllegalArgumentException("No enum constant com.facebook.login.LoginBehavior."
                        .concat(name));
        }
    }

    public static int byEnum(String name) {
        Objects.requireNonNull(name, "Name is null");
        // AUTO, TEXT, BYTE and NUMERIC map to 1..4 in that order.
        if (name.equals("AUTO")) {
            return 1;
        } else if (name.equals("TEXT")) {
            return 2;
        } else if (name.equals("BYTE")) {
            return 3;
        } else if (name.equals("NUMERIC")) {
            return 4;
        } else {
            throw new IllegalArgumentException("No enum constant com.google.zxing.pdf417.encoder.Compaction."
                        .concat(name));
        }
    }
}
