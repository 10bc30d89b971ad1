package viewmodel

import android.os.Bundle
import app.call.ClientCall
import app.chain.Callback2
import app.chain.ChainedStep
import app.chain.Controller
import app.chain.StateHolder
import app.chain.StepCallback
import app.client.ClientRequest
import app.client.ServiceClient
import app.task.ResultSource
import com.google.android.gms.common.api.internal.c_2
import kotlin.reflect.KClass

/**
 * The six untyped fields hold whatever the chosen constructor stores, and their meaning differs
 * per constructor.
 */
class ViewModelInitializer : ClientCall {
    var service: Any? = null
    var client: Any? = null
    var handler: Any? = null
    var request: Any? = null
    var target: Any? = null
    var callback: Any? = null

    /**
     * Leaves every field null, so dispatch fails its casts on an instance built this way.
     */
    constructor(flag: Int)

    constructor(clazz: KClass<*>, key: org.koin.core.qualifier.Qualifier?, factory: Function0<*>?, bundle: Bundle?, viewModelStore: androidx.lifecycle.ViewModelStore, owner: androidx.savedstate.SavedStateRegistryOwner?) {
        this.service = clazz
        this.client = key
        this.handler = factory
        this.request = bundle
        this.target = viewModelStore
        this.callback = owner
    }

    constructor(
        controller: Controller,
        state: StateHolder,
        callback2: Callback2,
        chainedStep: ChainedStep,
        target: ClientRequest,
        callback: c_2
    ) {
        this.service = controller
        this.client = state
        this.handler = callback2
        this.request = chainedStep
        this.target = target
        this.callback = callback
    }

    /**
     * Requires the Controller-based constructor. The casts throw when the fields came from another
     * constructor or are null.
     */
    override fun dispatch(clientObject: Any?, resultObject: Any?) {
        val controller = service as Controller
        val state = client as StateHolder
        val callback2 = handler as Callback2
        val chainedStep = request as ChainedStep
        val target = target as ClientRequest
        val callback = callback as c_2
        val serviceClient = clientObject as ServiceClient
        val resultSource = resultObject as ResultSource

        val wrapped = StepCallback(resultSource, ChainedStep(controller, state, callback2, chainedStep))
        // The tag is copied onto the request before registration, so the registered request
        // already carries it.
        target.tag = controller.tag

        // Holds the registry's monitor, so this registration cannot interleave with other code
        // that locks the same registry.
        synchronized(serviceClient.listenerRegistry) {
            serviceClient.listenerRegistry.register(target, callback, wrapped)
        }
    }
}
