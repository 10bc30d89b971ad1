/*
 * Lets other code ask a screen to reload without knowing its concrete type.
 */
package app.forms;

/**
 * A screen that shows attachments; refresh loads them again, e.g. after an upload finished.
 */
public interface AttachmentAction {
    void refresh();
}
