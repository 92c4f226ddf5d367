/*
 * Writes a text file line by line; the framework's ProtocolService does the work.
 */
package PelteDor.utils;

import com.weltenia.framework.service.ProtocolService;

public class ProtocolUtil extends ProtocolService {

	public ProtocolUtil(String sFileName) {
		super(sFileName);
	}
}
