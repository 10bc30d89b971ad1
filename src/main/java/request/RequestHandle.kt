package request

/**
 * A handle on an image request that has been started for a target.
 */
interface RequestHandle
