/*
 * A response wrapper whose code and message have no getters, so callers see only the payload,
 * through either accessor.
 */
package app.registration;

import com.google.gson.annotations.SerializedName;

/**
 * The answer of the onboarding requests (BaseAPI's validateSms, resendSms, sendInitialInfo,
 * sendInvitationCode, sendSignupForm, getSignupCode): code, message and the signup payload, which
 * the callers read as getPayload() and as getData().
 */
public class ApiResponse {

    @SerializedName("code")
    private Integer code;

    @SerializedName("message")
    private String message;

    /**
     * Null when the answer has no "payload", so both getters return null then.
     */
    @SerializedName("payload")
    private SignupPayload payload;

    public final SignupPayload getPayload() {
        return payload;
    }

    /**
     * Returns the same object as getPayload, so a change made through one shows through the other.
     */
    public final SignupPayload getData() {
        return payload;
    }
}
