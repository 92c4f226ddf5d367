package com.weltenia.basic.object.services;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashServices
{
    /**
     * SHA-1 (hex) over the parts in their order, each part as its String.valueOf, so equal parts in
     * the same order give the same key and swapped parts another one.
     */
    public static String getStringHash(Object[] parts)
    {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts)
        {
            sb.append(String.valueOf(part).replace("\\", "\\\\").replace("|", "\\|")).append('|');
        }
        try
        {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(sb.toString().getBytes(StandardCharsets.UTF_8)))
            {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
