/*
 * An enum of three named constants: Singleton, Factory and Scoped.
 */
package app.scope;

public enum Scope {

    Singleton,

    Factory,

    Scoped,

}
