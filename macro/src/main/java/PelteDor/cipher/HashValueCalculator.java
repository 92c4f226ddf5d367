/*
 * Computes the SHA-1 digest of a file by reading it in 1024-byte chunks and returns it as a
 * lowercase hex string. Any failure (algorithm unavailable, file not found, read error) returns
 * null instead of throwing.
 */
package PelteDor.cipher;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashValueCalculator {

    public static String calcSHA1ofFile(String path) {
        MessageDigest sha1;
        try {
            sha1 = MessageDigest.getInstance("SHA1");
        } catch (NoSuchAlgorithmException ex) {
            return null;
        }
        FileInputStream fis;
        try {
            fis = new FileInputStream(path);
        } catch (FileNotFoundException ex) {
            return null;
        }
        byte[] dataBytes = new byte[1024];
        int nread = 0;
        try {
            while ((nread = fis.read(dataBytes)) != -1) {
                sha1.update(dataBytes, 0, nread);
            }
        } catch (IOException ex) {
            return null;
        } finally {
            try {
                fis.close();
            } catch (IOException ex) {
            }
        }
        byte[] mdbytes = sha1.digest();
        StringBuffer sb = new StringBuffer("");
        for (int i = 0; i < mdbytes.length; i++) {
            // Adding 0x100 forces three hex digits, so substring(1) keeps a zero-padded pair; e.g.
            // byte 0x0A gives 266, then "10a", then "0a".
            sb.append(Integer.toString((mdbytes[i] & 0xff) + 0x100, 16).substring(1));
        }
        return sb.toString();
    }
}
