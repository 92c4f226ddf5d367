/*
 * Kinds of upload event, including three error states; DEFAULT is what the event constructors set
 * before the given type replaces it.
 */
package Web.RESTClient.EventSystem.Upload;

public enum RESTClientUpldEvtType {

    // Constants:
    DEFAULT,
    CONNECTION_TIMEOUT,                 //No connection.
    UPLOADED_MACRO_ELEMENT,           //A single MacroElement has been uploaded.
    UPLDD_MO,
    UPLOAD_FINISHED,                    //All files have been uploaded.
    POST_REC_PROCESSING_WITHOUT_UPLD,
    POST_REC_PROCESSING_WITH_UPLD,
    ERROR_UPLOAD_STARTED,
    ERROR_UPLOAD_FINISHED,
    ERROR_UPLOAD_FAILED
}
