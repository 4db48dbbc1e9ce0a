/*
 * Sends one site Request with OkHttp off the main thread and turns its answer into a Result
 * holding either the parsed object or the error. start() wraps run() in an Observable on the io
 * scheduler, so nothing is sent until something subscribes. run() builds the OkHttp request from
 * the Request's URL, method and parameters and adds the cookie and consent headers. HTTP errors
 * and exceptions caught by run() come back as a failed Result, so callers check isSuccess()
 * instead of relying on onError.
 */
package dk.obmenex.jobindex.json;

import com.google.gson.Gson;
import com.google.gson.stream.MalformedJsonException;

import java.util.Map;

import dk.obmenex.jobindex.helper.ConsentController;
import dk.obmenex.jobindex.site.Request;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONObject;

/** Runs a site.Request on the io scheduler and parses its JSON answer; failures come as a Result. */
public class GsonTask {
    /**
     * isSuccess() looks only at the exception, so a success can still carry null data, for example
     * when Gson reads an empty body.
     */
    public static class Result<T> {
        private final T data;
        private final Throwable exception;

        Result(T data, Throwable exception) {
            this.data = data;
            this.exception = exception;
        }

        public boolean isSuccess() {
            return exception == null;
        }

        public Throwable getException() {
            return exception;
        }

        public T getData() {
            return data;
        }
    }

    private static OkHttpClient client;

    /**
     * Built on first use and then shared by every call; synchronized so two io threads making the
     * first call don't both build a client. The interceptors run in the order added: the language
     * interceptor, then the cookie interceptor.
     */
    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .addInterceptor(new LanguageInterceptor())
                    .addInterceptor(new AddCookiesInterceptor())
                    .build();
        }
        return client;
    }

    public static <T> Observable<Result<T>> start(Request request, Class<T> type) {
        return Observable.fromCallable(() -> run(request, type)).subscribeOn(Schedulers.io());
    }

    private static <T> Result<T> run(Request request, Class<T> type) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
        // X-App-Cookie carries the Request's own cookie, apart from the Cookie header that
        // AddCookiesInterceptor adds.
        if (request.getCookie() != null) builder.header("X-App-Cookie", request.getCookie());
        if (ConsentController.INSTANCE.getUrlEncodedConsentLog() != null) {
            builder.header("X-JIX-Consent", ConsentController.INSTANCE.getUrlEncodedConsentLog());
        }
        // Only POST gets a body, with the parameters sent as a form; for GET, getUrl() has already
        // put them in the query string.
        if (request.getMethod().equals("POST")) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> p : request.getParameters().entrySet()) form.add(p.getKey(), p.getValue());
            builder.post(form.build());
        }
        try (Response response = client().newCall(builder.build()).execute()) {
            String body = response.body() == null ? "" : response.body().string();
            // The body of an error answer is still read so the server's JSON details reach
            // HTTPException; a body that isn't a JSON object becomes an empty one, so an HTML
            // error page with code 500 gives HTTPException(500, {}).
            if (!response.isSuccessful()) {
                JSONObject json;
                try {
                    json = new JSONObject(body);
                } catch (Exception notJson) {
                    json = new JSONObject();
                }
                return new Result<>(null, new HTTPException(response.code(), json));
            }
            return new Result<>(new Gson().fromJson(body, type), null);
        } catch (Exception e) {
            // When Gson wraps a MalformedJsonException, the caller gets that parse error itself;
            // other exceptions, such as network failures, pass through unchanged.
            Throwable cause = e.getCause() instanceof MalformedJsonException ? e.getCause() : e;
            return new Result<>(null, cause);
        }
    }
}
