package common;

/**
 * Answer of the calls whose reply only has to arrive (change a scheduled transfer's status, accept
 * the terms, update the establishment data, create the bank account). No caller reads its body.
 */
public class CommonResponse {
}
