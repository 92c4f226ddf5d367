/*
 * Kinds of download event; DEFAULT is what the event constructors assign before the given type
 * replaces it.
 */
package Web.RESTClient.EventSystem.Download;

public enum RESTClientDwnldEvtType {

    // Constants:
    DEFAULT,
    CONNECTION_TIMEOUT,                 //No connection.
    DOWNLOADED_MACRO_ELEMENT,           //A single MacroElement has been downloaded.
    DWNLDD_MF,                          //A single MainFile has been downloaded.
    DOWNLOAD_FINISHED                   //All files have been downloaded.
}
