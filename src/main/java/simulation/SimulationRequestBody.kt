/*
 * All four fields start as null. Gson omits nulls by default, so a field the caller never sets is
 * left out of the body rather than sent empty.
 */
package simulation

import app.account.model.Applicant
import com.google.gson.annotations.SerializedName

/**
 * Body of createCreditSimulation: who asks (profile, user and account ids) and the buyer whose
 * credit is simulated.
 */
class SimulationRequestBody {
    @SerializedName("profileId")
    var profileId: String? = null

    @SerializedName("userId")
    var userId: String? = null

    @SerializedName("accountId")
    var accountId: String? = null

    @SerializedName("buyer")
    var buyer: Applicant? = null
}
