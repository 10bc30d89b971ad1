/*
 * Contract for a string value that callers can read directly, subscribe to with a listener, or
 * observe.
 */
package text.source;

import observable.ValueObservable;

public interface StringSource {

    public interface Listener {
        void onValue(String ret);
    }

    String getValue();

    void addListener(Listener listener);

    ValueObservable<String> observeValue();

}
