/*
 * Maps the sign-in payload into a token and a nested user. Any key missing from the answer leaves
 * its field null, the user itself included, so code that stores session data must check getUser
 * before reading through it.
 */
package signin;

import com.google.gson.annotations.SerializedName;

/**
 * Payload of a successful sign-in: the session token and the signed-in user, whose ids, names and
 * kind the app keeps in its session preferences.
 */
public class LoginResponse {

    /**
     * token is the raw string from the answer; nothing here adds a prefix or checks it.
     */
    @SerializedName("token")
    private String token;
    @SerializedName("user")
    private User user;

    public String getToken() {
        return token;
    }

    public User getUser() {
        return user;
    }

    /**
     * The signed-in user. userType names a legal person when it contains "JURIDICA"; linked tells
     * whether a natural person is linked to an establishment.
     */
    public static class User {
        @SerializedName("userId")
        private String userId;
        @SerializedName("userName")
        private String userName;
        @SerializedName("userDocument")
        private String userDocument;
        @SerializedName("userType")
        private String userType;
        @SerializedName("accountId")
        private String accountId;
        @SerializedName("accountNumber")
        private String accountNumber;
        /**
         * A boxed Boolean that is null when the answer has no linked key, so code that unboxes
         * isLinked() in a condition needs a null check first.
         */
        @SerializedName("linked")
        private Boolean linked;

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserDocument() {
            return userDocument;
        }

        public String getUserType() {
            return userType;
        }

        public String getAccountId() {
            return accountId;
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public Boolean isLinked() {
            return linked;
        }
    }
}
