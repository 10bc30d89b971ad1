package ralveren

import app.account.model.State
import com.google.gson.reflect.TypeToken

/**
 * Keeps the List<State> element type at runtime, so Gson builds State objects from the states and
 * cities asset.
 */
class StatesTypeToken : TypeToken<List<State>>()
