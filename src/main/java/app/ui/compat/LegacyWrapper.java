package app.ui.compat;

import app.ui.base.BaseComponent;

/**
 * Adds no members to BaseComponent and is marked deprecated.
 */
@Deprecated
public class LegacyWrapper extends BaseComponent {
}
