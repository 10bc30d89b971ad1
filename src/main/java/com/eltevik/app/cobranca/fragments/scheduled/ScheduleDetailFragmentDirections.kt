/*
 * Gives navigation code a typed NavDirections for the cancellation action instead of a raw id; the
 * private constructor leaves only the companion function.
 */
package com.eltevik.app.cobranca.fragments.scheduled

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.eltevik.app.cobranca.R

/**
 * The actions of scheduleDetailFragment (scheduled_nav_graph).
 */
class ScheduleDetailFragmentDirections private constructor() {
    companion object {
        /** Opens the cancellation dialog, which asks for the reason and the password. */
        fun requestcancellationaction(): NavDirections =
            ActionOnlyNavDirections(R.id.requestcancellationaction)
    }
}
