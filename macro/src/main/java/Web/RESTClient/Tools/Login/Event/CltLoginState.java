/*
 * Login outcomes a CltLoginEvt can carry; DEFAULT is its field initializer.
 */
package Web.RESTClient.Tools.Login.Event;

public enum CltLoginState
{
  DEFAULT,
  LOGGED_IN,
  TIMEOUT,
  LOGIN_IN_FAILED
}
