// Stand-in: the request class of OkHttp 3.14 under the name the library copy connection/ConnectInterceptor.java
// and connection/Exchange.java use (the app builds on OkHttp 4, which has no such internals).
package ui;

/** An HTTP request: its method and its body (null for none). */
public final class a0_2 {
    /** The method, e.g. "GET". */
    public final String b;
    /** The body, or null. */
    public final b0_2 d;

    public a0_2(String method, b0_2 body) {
        this.b = method;
        this.d = body;
    }
}
