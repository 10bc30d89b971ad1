// Stand-in: the event listener of OkHttp 3.14 under the name the library copy connection/Exchange.java uses.
package ui;

/** Listens to the events of a call. */
public abstract class p_2 {
}
