/*
 * Percent-encodes a string by regex replacement. Every "%" is escaped first, then each pattern in
 * mapEncodings is replaced by its code. Letters and digits pass through, as do characters missing
 * from the table, such as non-ASCII letters.
 */
package com.weltenia.framework.service.http;

import java.util.HashMap;

public class UrlEncodingServices
{
    private static final String percentEncoding = "%25";

    public static String encodeStringToURL(String s)
    {
        // Escaping "%" before the loop keeps the percent signs added by later replacements from
        // being encoded again. One pass over the table is enough, because no code contains a
        // character that any key matches.
        String s1 = s.replaceAll("%", percentEncoding);
        // For "a b&c" the loop turns " " into "%20" and "&" into "%26", which gives "a%20b%26c".
        for (String enc : mapEncodings.keySet())
        {
            try
            {
                s1 = s1.replaceAll(enc, mapEncodings.get(enc));
            }
            catch (Exception ex)
            {
                System.out.println("");
            }
        }
        return s1;
    }

    /**
     * Keys are regular expressions, so metacharacters carry a backslash escape; "\\\\" matches a
     * single backslash. The static block fills the map during class initialization, before any
     * outside call to encodeStringToURL can run.
     */
    private static HashMap<String, String> mapEncodings = new HashMap<String, String>(20);
    static
    {
        mapEncodings.put("!", "%21");
        mapEncodings.put("#", "%23");
        mapEncodings.put("\\$", "%24");
        mapEncodings.put("\\&", "%26");
        mapEncodings.put("'", "%27");
        mapEncodings.put("\\(", "%28");
        mapEncodings.put("\\)", "%29");
        mapEncodings.put("\\*", "%2A");
        mapEncodings.put("\\+", "%2B");
        mapEncodings.put(",", "%2C");
        mapEncodings.put("/", "%2F");
        mapEncodings.put(":", "%3A");
        mapEncodings.put(";", "%3B");
        mapEncodings.put("=", "%3D");
        mapEncodings.put("\\?", "%3F");
        mapEncodings.put("@", "%40");
        mapEncodings.put("\\[", "%5B");
        mapEncodings.put("\\]", "%5D");

        // A CR LF pair and a lone LF both map to the single code %0A.
        mapEncodings.put("\r\n", "%0A"); //Neue Zeile (neues Paragraph) (CR LF), Windows
        mapEncodings.put("\n", "%0A"); //Neue Zeile (neues Paragraph) (LF), Unix
        mapEncodings.put(" ", "%20"); //Leerzeichen

        mapEncodings.put("\"", "%22");
        mapEncodings.put("-", "%2D"); //Bindestrich 
        mapEncodings.put("\\.", "%2E"); //Punkt
        mapEncodings.put("<", "%3C"); //weniger als-Zeichen
        mapEncodings.put(">", "%3E"); //größer als-Zeichen
        mapEncodings.put("\\\\", "%5C");//\
        mapEncodings.put("\\^", "%5E"); //Caret
        mapEncodings.put("_", "%5F"); //trennzeichen 
        mapEncodings.put("`", "%60"); //Backtick (linkes halbes Anführungszeichen)
        mapEncodings.put("\\{", "%7B"); //linke geschweifte Klammer
        mapEncodings.put("\\|", "%7C"); //vertikale Linie (logisches OR-Zeichen)
        mapEncodings.put("}", "%7D"); //rechte geschweifte Klammer
        mapEncodings.put("~", "%7E"); //Tilde
    }
}
