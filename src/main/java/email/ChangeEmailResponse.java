package email;

/**
 * Answer of changeEmail. Only its arrival counts: the sign-up screen keeps the e-mail it sent, so
 * nothing of the body is read.
 */
public class ChangeEmailResponse {
}
