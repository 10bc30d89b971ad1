package layer

/**
 * How a layer is drawn: for now only whether it casts its shadow (AppUtils.resetLayerStyle turns it
 * back on).
 */
data class LayerStyle(val showShadow: Boolean)
