// Stand-in: the call interface of OkHttp 3.14 under the name the library copy connection/Exchange.java uses.
package ui;

/** A request that has been prepared for execution. */
public interface e_2 {
}
