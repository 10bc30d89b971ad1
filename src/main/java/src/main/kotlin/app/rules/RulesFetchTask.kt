package app.rules

import app.sdk.SdkSetup
import app.sdk.SessionInfo
import app.state.AppState
import crash.CrashShield

class RulesFetchTask : Runnable {
    override fun run() {
        // Returns early without fetching when CrashShield ignores this task.
        if (CrashShield.isIgnored(this)) return
        try {
            SdkSetup.ensureInitialized()
            val sessionInfo = SessionInfo.getSessionInfo(AppState.context)
            // Rules are fetched only when there is no session info or it is not valid. A valid
            // session skips the fetch and leaves the flag as it was.
            if (sessionInfo == null || !sessionInfo.isValid) {
                RuleManager.fetchRules()
                // The flag is set even when fetchRules returned early on a missing bundle or
                // missing rules.
                if (!CrashShield.isIgnored(RuleManager::class.java)) {
                    RuleManager.rulesFetched = true
                }
            }
        } catch (t: Throwable) {
            CrashShield.reportCrash(t, this)
        }
    }
}
