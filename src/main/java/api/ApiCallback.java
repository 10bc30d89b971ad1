/*
 * Routes each Retrofit answer to one of three outcomes that subclasses implement: onSuccess,
 * onError, or onFailure, which Callback declares and also calls itself when no answer arrives.
 * onResponse decides between them from the status and the error body alone.
 */
package api;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import app.account.model.ErrorBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * The callback of the app's requests. A 2xx answer goes to onSuccess with its body (null when the
 * answer has none), any other answer to onError with its error body read by Gson, and a request that
 * got no answer to onFailure. An error answer whose body is empty or no JSON also goes to onFailure,
 * with the HTTP status or the parse error.
 */
public abstract class ApiCallback<T> implements Callback<T> {

    public abstract void onSuccess(T result);

    public abstract void onError(ErrorBody errorBody);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onSuccess(response.body());
            return;
        }
        ErrorBody errorBody;
        // The try-with-resources closes the error body whether Gson succeeds or throws, so the
        // stream is released on every path.
        try (ResponseBody body = response.errorBody()) {
            errorBody = body == null ? null : new Gson().fromJson(body.charStream(), ErrorBody.class);
        } catch (JsonParseException e) {
            onFailure(call, e);
            return;
        }
        // A missing error body, or one Gson reads as null, carries no message for the user, so it
        // becomes an HttpException holding the response and its status.
        if (errorBody == null) {
            onFailure(call, new HttpException(response));
            return;
        }
        onError(errorBody);
    }
}
