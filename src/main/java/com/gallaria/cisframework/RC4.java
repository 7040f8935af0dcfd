/*
 * Implements the RC4 stream cipher over Java strings. ksa builds the 256-entry permutation from
 * the key, rpga draws one keystream value per character, and Encrypt XORs each character with that
 * value, so running Encrypt again with the same key restores the input.
 */
package com.gallaria.cisframework;

public class RC4 {
    public static void ksa(Integer[] s,String key)
    {
        for (int i = 0; i < 256; i++) {
            s[i] = i;
        }
        int j = 0;
        for(int i=0;i<256;i++)
        {
           // Key characters are reused cyclically, and an empty key makes i % 0 throw
           // ArithmeticException.
           j = (j + s[i] + key.charAt(i % key.length())) % 256;
           swap(s, i, j);
        }
    }
    public static void rpga(Integer[] s,Character[] keySchedul,int plaintextLength)
    {
        int i = 0;
        int j = 0;
        int s_temp=0;
        for(int k=0;k<plaintextLength;k++)
        {
            // i is incremented before it is used, so the first swap uses index 1.
            i++;
            i %= 256;
            j = (j + s[i]) % 256;
            swap(s, i, j);
            s_temp = (s[i] + s[j]) % 256;
            keySchedul[k] = (char)(s[s_temp]).intValue();
        }
    }
    public static void swap(Integer[] s,int one,int two)
    {
        Integer temp = s[one];
        s[one] = s[two];
        s[two] = temp;
    }
    public static String Encrypt(final String plaintext,final String key)
    {
        Integer[] s = new Integer[256];
        Character[] keySchedul = new Character[plaintext.length()];
        StringBuffer temp = new StringBuffer();
        ksa(s, key);
        rpga(s,keySchedul,plaintext.length());
        for (int l = 0; l < plaintext.length(); l++)
        {
            temp.append((char)(plaintext.charAt(l) ^ keySchedul[l].charValue()));
        }
        return temp.toString();
    }
}
