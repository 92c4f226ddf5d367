/*
 * Immutable upload event holding a type plus counts of files uploaded and files still to upload,
 * all fixed at construction because there are no setters.
 */
package Web.RESTClient.EventSystem.Upload;

public final class RESTClientUpldEvt {

    // Attributes:
    private RESTClientUpldEvtType type;
    private int                   numberOfFilesUploaded; //iNumberOfFilesUploaded.
    private int                   numberOfFilesToUpload; // iNumberOfFilesToUpload

    // Constructors:
    public RESTClientUpldEvt(RESTClientUpldEvtType type) {

        // Default type value.
        this.type = RESTClientUpldEvtType.DEFAULT;

        // Default values
        this.numberOfFilesUploaded = 0;
        this.numberOfFilesToUpload = 0;

        // Overwrites the DEFAULT set above, so a null type stays null; this form keeps both counts
        // at 0.
        this.type = type;
    }

    public RESTClientUpldEvt(RESTClientUpldEvtType type, int numberOfFilesUploaded, int numberOfFilesToUpload) {

        // Default type value.
        this.type = RESTClientUpldEvtType.DEFAULT;

        // Default values
        this.numberOfFilesUploaded = 0;
        this.numberOfFilesToUpload = 0;

        this.type = type;
        // Counts are taken as given with no range check, e.g. (UPLDD_MO, 2, 5) reports 2 of 5
        // files uploaded.
        this.numberOfFilesUploaded = numberOfFilesUploaded;
        this.numberOfFilesToUpload = numberOfFilesToUpload;
    }

    // Accessors:
    public final RESTClientUpldEvtType getType() {
        return this.type;
    }
    public final int getiNumberOfFilesUploaded() {
        return this.numberOfFilesUploaded;
    }
    public final int getiNumberOfFilesToUpload() {
        return this.numberOfFilesToUpload;
    }
}
