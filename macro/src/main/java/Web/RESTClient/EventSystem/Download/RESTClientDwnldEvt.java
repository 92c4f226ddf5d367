/*
 * Immutable download event carrying a type and two file counts; with no setters, the values are
 * fixed when the event is constructed and then only read through the accessors.
 */
package Web.RESTClient.EventSystem.Download;

public final class RESTClientDwnldEvt {

    // Attributes:
    private RESTClientDwnldEvtType type;
    private int                    numberOfFilesDownloaded; //iNumberOfFilesDownloaded.
    private int                    numberOfFilesToDownload; // iNumberOfFilesToDownload

    // Constructors:
    public RESTClientDwnldEvt(RESTClientDwnldEvtType type) {

        // Default type value.
        this.type = RESTClientDwnldEvtType.DEFAULT;

        // Default values
        this.numberOfFilesDownloaded = 0;
        this.numberOfFilesToDownload = 0;

        // The DEFAULT set above is always replaced here, so a null argument leaves the type null;
        // both counts stay 0 in this form.
        this.type = type;
    }

    public RESTClientDwnldEvt(RESTClientDwnldEvtType type, int numberOfFilesDownloaded, int numberOfFilesToDownload) {

        // Default type value.
        this.type = RESTClientDwnldEvtType.DEFAULT;

        // Default values
        this.numberOfFilesDownloaded = 0;
        this.numberOfFilesToDownload = 0;

        this.type = type;
        // Counts are stored unchecked, e.g. (DWNLDD_MF, 3, 10) reports 3 of 10 files downloaded.
        this.numberOfFilesDownloaded = numberOfFilesDownloaded;
        this.numberOfFilesToDownload = numberOfFilesToDownload;
    }

    // Accessors:
    public final RESTClientDwnldEvtType getType() {
        return this.type;
    }
    public final int getiNumberOfFilesDownloaded() {
        return this.numberOfFilesDownloaded;
    }
    public final int getiNumberOfFilesToDownload() {
        return this.numberOfFilesToDownload;
    }
}
