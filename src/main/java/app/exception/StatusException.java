package app.exception;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Exceção com mensagem e código de status.
 */
public class StatusException extends Exception {
    /**
     * Código de status relacionado a esta exceção.
     */
    public final int statusCode;

    /**
     * Cria uma exceção com a mensagem e código de status.
     */
    public StatusException(@RecentlyNonNull String message, int status) {
        // checkNotEmpty rejects a null or empty message, so every instance carries non-empty text.
        super(Preconditions.checkNotEmpty(message, "Provided message must not be empty."));
        statusCode = status;
    }

    /**
     * Cria uma exceção com a mensagem, código de status,
     * e causa subjacente.
     */
    public StatusException(@RecentlyNonNull String message, int status, Throwable cause) {
        // Same message check as above. The cause may be null, as Exception allows.
        super(Preconditions.checkNotEmpty(message, "Provided message must not be empty."), cause);
        statusCode = status;
    }
}
