package signin

import r1.n_2
import z0.e0_2

class ImeDoneAction(
    private val controller: n_2,
) : (e0_2) -> Unit {

    /**
     * The done action forwards to controller.a() and ignores the scope argument.
     */
    override fun invoke(scope: e0_2) {
        controller.a()
    }
}
