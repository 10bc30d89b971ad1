package app.auth.model;

import app.account.model.GenericResponse;
import app.auth.payload.ForgotPasswordPayload;

/**
 * Answer of the password-recovery calls (recoveryPassord, recoveryPasswordSendCode): the usual
 * envelope whose payload carries the recovery token.
 */
public class TokenResponse extends GenericResponse<ForgotPasswordPayload> {
}
