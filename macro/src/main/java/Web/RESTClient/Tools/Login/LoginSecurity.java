/*
 * Turns a password into the lowercase hex text of its SHA-256 digest over UTF-8 bytes.
 */
package Web.RESTClient.Tools.Login;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hash of a password as the login keeps it (SHA-256, hex).
 */
public class LoginSecurity
{
  public static String calcHash(String sPw)
  {
    try
    {
      // "%02x" writes each byte as two digits, negative ones unsigned, so 32 bytes give 64
      // characters.
      StringBuilder sb = new StringBuilder();
      // String.valueOf makes a null password hash like the text "null".
      for (byte b : MessageDigest.getInstance("SHA-256").digest(String.valueOf(sPw).getBytes(StandardCharsets.UTF_8)))
        sb.append(String.format("%02x", b));
      return sb.toString();
    }
    catch (NoSuchAlgorithmException e)
    {
      // Every Java platform must provide SHA-256, so this exception is only rethrown unchecked.
      throw new IllegalStateException(e);
    }
  }
}
