// Stand-in: the client settings of OkHttp 3.14 that the library copy connection/ConnectInterceptor.java reads.
package ui;

/** The client's settings that a connection is made with. */
public class x_2 {
    /** The interval between web socket pings in milliseconds; 0 sends none. */
    public int K = 0;
    /** Whether a failed connection is retried on another route. */
    public boolean F = true;
}
