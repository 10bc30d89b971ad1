package app.account.model;

/**
 * Base class of request bodies; the fields are the subclass's.
 */
public class BaseRequest {
}
