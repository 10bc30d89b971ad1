package request

import target.RequestTarget
import java.util.UUID

/**
 * Only target is kept as a field; requestId is accepted but never stored.
 */
class RequestHolder(requestId: UUID, @JvmField val target: RequestTarget<*>) : RequestHandle
