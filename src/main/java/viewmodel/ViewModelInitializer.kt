/*
 * Holds six untyped slots; one constructor leaves all of them null, and the other stores the Koin
 * view-model creation arguments in them.
 */
package viewmodel

import android.os.Bundle
import kotlin.reflect.KClass

class ViewModelInitializer {
    var service: Any? = null
    var client: Any? = null
    var handler: Any? = null
    var request: Any? = null
    var target: Any? = null
    var callback: Any? = null

    /**
     * Leaves every field null.
     */
    constructor(flag: Int)

    /**
     * Each argument goes to one slot, in this order: class, qualifier, factory, bundle, store and
     * owner go to service, client, handler, request, target and callback.
     */
    constructor(clazz: KClass<*>, key: org.koin.core.qualifier.Qualifier?, factory: Function0<*>?, bundle: Bundle?, viewModelStore: androidx.lifecycle.ViewModelStore, owner: androidx.savedstate.SavedStateRegistryOwner?) {
        this.service = clazz
        this.client = key
        this.handler = factory
        this.request = bundle
        this.target = viewModelStore
        this.callback = owner
    }
}
