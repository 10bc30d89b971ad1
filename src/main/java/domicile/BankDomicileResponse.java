package domicile;

/**
 * Answer of getBankDomicile (the profile's bank domicile). No screen calls it yet, so nothing of
 * its body is read.
 */
public class BankDomicileResponse {
}
