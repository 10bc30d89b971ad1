/*
 * Holds a compiled pattern that callers test a candidate password against.
 */
package app.password;

import java.util.regex.Pattern;

/**
 * The rule of a new password: at least six characters with digits and both lower and upper case
 * letters.
 */
public final class PasswordPolicy {

    /**
     * Use matcher(p).matches(): "Abc123" passes, but "abc123" fails because it has no capital
     * letter. The dot does not match line breaks.
     */
    public static final Pattern strongPassword =
            Pattern.compile("^(?=.*\\d)(?=.*[a-z])(?=.*[A-Z]).{6,}$");

    private PasswordPolicy() {
    }
}
