/*
 * Thrown when a file that is to be created exists already (unchecked: the recorder lets it reach
 * its error handling).
 */
package PelteDor.utils.File;

public class FileAlreadyExistentException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public FileAlreadyExistentException(String sMessage) {
		super(sMessage);
	}
}
