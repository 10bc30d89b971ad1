/*
 * Wraps a Coil view target as the RequestHandle of one request.
 */
package request

import coil.target.ViewTarget
import java.util.UUID

class RequestHolder(requestId: UUID, @JvmField val target: ViewTarget<*>) : RequestHandle
