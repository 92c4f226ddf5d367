/*
 * Login states of the client; ClientManager only ever assigns DEFAULT.
 */
package Web.RESTClient;

public enum ClientState{
    LOGD_IN,
    TIMEOUT,
    DEFAULT
}
