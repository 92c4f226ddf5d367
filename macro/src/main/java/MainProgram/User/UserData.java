/*
 * Turns a password into a stored hash. The password is salted, hashed with SHA-512 many times
 * over, and returned as lowercase hex by one static method that keeps no state.
 */
package MainProgram.User;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * User information: the username and the password (SHA hash code)
 */
public class UserData {
	public UserData(String username, String password){
	}
	
//login
	/**
	 * salt the password, create the SHA hash and return it
	 * @return the hash as hex string, or null if SHA-512 is not available
	 */
	static public String calcPasswordHash(String password){
		//salt the password using the string from below:
		String salt = "<PASSWORD_SALT>";
		String passw = password;
		// The salt goes after the password and never changes, so the same password always gives
		// the same hash.
		passw += salt;

		StringBuffer hexString = null;


		try
		{		
			MessageDigest digest;
			byte[] hash;

		
			digest = MessageDigest.getInstance("SHA-512");
			
			//calc the hash
			
			digest.update(passw.getBytes());
		
			// Each round feeds the previous digest back in. Because digest() also resets the
			// engine, the final call hashes only the last round's output.
			for(int i=0; i<12857; i++)
				digest.update(digest.digest());

			hash = digest.digest();


			hexString = new StringBuffer ();
			for (int i = 0; i < hash.length; i++){
				// Adding 0x100 forces three hex digits and substring(1) drops the first, which
				// gives two digits per byte; e.g. byte 0x0a becomes 266, then "10a", then "0a".
				hexString.append(Integer.toString ((hash [i] & 0xff) + 0x100, 16).substring(1));
			}

		}
		catch(NoSuchAlgorithmException nsae){
			return null;
		}
	
		if(hexString==null)
			return null;
		
		return hexString.toString();
	}




	
}
