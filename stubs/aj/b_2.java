// Stand-in: the HTTP/2 error codes of OkHttp 3.14 that the library copy connection/Exchange.java compares with.
package aj;

/** HTTP/2 error codes (RFC 7540 section 7). */
public enum b_2 {
    /**
     * Only two constants here, unlike OkHttp's ErrorCode, which has one for every HTTP/2 error
     * code.
     */
    REFUSED_STREAM(7),
    CANCEL(8);

    public final int httpCode;

    b_2(int httpCode) {
        this.httpCode = httpCode;
    }
}
