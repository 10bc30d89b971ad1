/*
 * Declares a single-method callback, so a Kotlin lambda can stand for a Receiver.
 */
package app.callback2

/**
 * Hands a value on to a receiver; CallbackDispatcher2 built for a Receiver forwards every value it
 * accepts to it unchanged.
 */
interface ValueRelay {

    fun interface Receiver {
        fun receive(value: Any?)
    }
}
