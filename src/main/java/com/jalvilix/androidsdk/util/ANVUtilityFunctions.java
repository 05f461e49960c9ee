/*
 * Turns timed-metadata values from a stream into a flat JSONObject of cue, stream-info, stream-id
 * and timed-metadata entries. parseANVMetadata checks each known input key in turn and hands its
 * value to a decoder. Comma-separated key=value lines go through parseKeyValuePairs, and Base64
 * fields are decoded with Android's Base64 class. Encrypted cues are decrypted with AES, using
 * either a key looked up by reference through KeyFetcher or a key that is itself decrypted with
 * the class-wide AES_KEY. The cue decoders report failure by logging and returning null.
 */
package com.jalvilix.androidsdk.util;

import android.annotation.SuppressLint;
import android.util.Base64;

import com.jalvilix.androidsdk.internal.keys.KeyFetcher;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class ANVUtilityFunctions
{
    private static final String TAG = ANVUtilityFunctions.class.getSimpleName();

    /**
     * Each of these names is both an input key read from the metadata and the output key written
     * by parseANVMetadata; the URN keys below map onto CUE_KEY and STREAM_INFO_KEY.
     */
    private static final String STREAM_INFO_KEY = "jalvilixStreamInfo";
    private static final String STREAM_ID_KEY = "jalvilixStreamId";
    private static final String CUE_KEY = "jalvilixStreamCue";
    private static final String CUE_SEC_KEY = "jalvilixStreamCueSec";
    private static final String TIMED_METADATA_KEY = "jalvilixTimedMetadata";

    /**
     * Input keys: the first carries a cue that is Base64 encoded twice, the second an encrypted
     * cue handled by parseANVStreamCueSec2, and the third a Base64 key=value stream-info line.
     */
    private static final String URN_MS1_CUE = "urn:jalvilix:ms1:20160719";
    private static final String URN_MS1_CUE_SEC = "urn:jalvilix:ms1:20160720";
    private static final String URN_MS2_STREAM_INFO = "urn:jalvilix:ms2:20160719";

    /**
     * Key used by parseANVStreamCueSec2 to decrypt the per-cue key carried in its keyref field;
     * AES accepts only 16, 24 or 32 byte keys.
     */
    private static final byte[] AES_KEY = "REPLACE_KEY_16CH".getBytes();

    @SuppressLint("GetInstance")
    private static byte[] decryptAes(byte[] key, byte[] data)
    {
        // Decrypts raw AES blocks without removing padding, so data must be a whole number of
        // 16-byte blocks and the output keeps the full block length; any failure, including a null
        // or wrongly sized key, returns null instead of throwing.
        try
        {
            Key aesKey;

            aesKey = new SecretKeySpec(key, "AES");
            Cipher cp = Cipher.getInstance("AES/ECB/NoPadding");
            cp.init(Cipher.DECRYPT_MODE, aesKey);
            return cp.doFinal(data);
        } catch (Throwable t)
        {
            return null;
        }
    }

    /**
     * Builds a new JSONObject from the known keys of meta, checking them in a fixed order; a null
     * meta yields an empty object. Later branches write to the same output keys, so a URN_MS1_CUE
     * value replaces one from CUE_KEY and a URN_MS1_CUE_SEC result replaces both. Because
     * org.json's put removes a key when given null, a failed secure-cue decrypt also removes any
     * cue written earlier.
     */
    public static JSONObject parseANVMetadata(JSONObject meta)
    {
        JSONObject json = new JSONObject();

        if (meta == null)
        {
            AnvtLog.e(TAG, "Parse parseANVMetadata failed due to broken line data.");
            return json;
        }

        if (meta.has(CUE_KEY))
        {
            String result = parseANVStreamCue(meta.optString(CUE_KEY));
            // parseANVStreamCue returns null for anything that is not a decodable vast cue, so
            // only a real result is stored.
            if (result != null && !result.isEmpty())
            {
                try
                {
                    json.put(CUE_KEY,result);
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }
        if (meta.has(STREAM_INFO_KEY))
        {
            try
            {
                HashMap<String, String> pairs = parseKeyValuePairs(meta.getString(STREAM_INFO_KEY));
                // Only the type field of the line is kept, e.g. "type=live,x=1" stores "live"; a
                // line without type puts null, which removes the key.
                json.put(STREAM_INFO_KEY, pairs.get("type"));
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        if (meta.has(STREAM_ID_KEY))
        {
            try
            {
                json.put(STREAM_ID_KEY, meta.getString(STREAM_ID_KEY));
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        if (meta.has(URN_MS1_CUE))
        {
            try
            {
                byte[] raw = meta.getString(URN_MS1_CUE).getBytes();
                // The value is Base64 decoded twice in a row; malformed input makes decode throw
                // IllegalArgumentException, which skips only this entry.
                byte[] dec = Base64.decode(raw, Base64.DEFAULT);
                dec = Base64.decode(dec, Base64.DEFAULT);
                json.put(CUE_KEY, new String(dec));
            } catch (JSONException | IllegalArgumentException e)
            {
                e.printStackTrace();
            }
        }
        if (meta.has(URN_MS1_CUE_SEC))
        {
            try
            {
                String result = parseANVStreamCueSec2(meta.getString(URN_MS1_CUE_SEC));
                json.put(CUE_KEY, result);
            } catch (JSONException e)
            {
                e.printStackTrace();
            }

        }
        if (meta.has(URN_MS2_STREAM_INFO))
        {
            try
            {
                byte[] rawStreamInfo = meta.getString(URN_MS2_STREAM_INFO).getBytes();
                // Unlike the STREAM_INFO_KEY branch, the value here is Base64 text that decodes to
                // the key=value list.
                byte[] decodedInfo = Base64.decode(rawStreamInfo, Base64.DEFAULT);
                HashMap<String, String> pairs = parseKeyValuePairs(new String(decodedInfo));
                json.put(STREAM_INFO_KEY, pairs.get("type"));
            } catch (JSONException e)
            {
                e.printStackTrace();
            }

        }
        if (meta.has(TIMED_METADATA_KEY))
        {
            try
            {
                // Timed metadata is stored as the decoded text with no further parsing.
                byte[] raw = meta.getString(TIMED_METADATA_KEY).getBytes();
                byte[] dec = Base64.decode(raw, Base64.DEFAULT);
                json.put(TIMED_METADATA_KEY, new String(dec));
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * parseANVStreamCue
     *  Parse ANVstream cue tag, currently only Base64 encoded Vast data is supported
     *
     * @param data
     */
    public static String parseANVStreamCue(String data)
    {
        String result = null;

        if (data == null)
        {
            AnvtLog.e(TAG, "Parse ANVStreamCue failed due to broken line data.");
            return result;
        }

        HashMap<String, String> pairs = parseKeyValuePairs(data);

        // Only cues whose ctx is "vast" in any letter case are handled; for
        // "ctx=vast,json=<Base64>" the result is the decoded json text.
        if (pairs.containsKey("ctx") && pairs.get("ctx").equalsIgnoreCase("vast"))
        {
            if (!pairs.containsKey("json"))
            {
                AnvtLog.e(TAG, "Parse ANVStreamCue failed due to missing vast data.");
                return result;
            }
            String base64 = pairs.get("json");
            if (base64 == null || base64.isEmpty())
            {
                AnvtLog.e(TAG, "Parse ANVStreamCue failed due to empty vast data.");
                return result;
            }
            byte[] decodedVastXML;
            try
            {
                // Android's Base64.decode throws IllegalArgumentException on bad input; mapping it
                // to null sends it down the logged-failure path.
                decodedVastXML = Base64.decode(base64.getBytes(), Base64.DEFAULT);
            } catch (IllegalArgumentException e)
            {
                decodedVastXML = null;
            }
            if (decodedVastXML == null)
            {
                AnvtLog.e(TAG, "Parse ANVStreamCue failed due to failed decoding.");
                return result;
            }

            result = new String(decodedVastXML);
        }
        else
        {
            AnvtLog.e(TAG, "Parse ANVStreamCue failed due to missing ctx information.");
            return result;
        }

        return result;
    }

    /**
     * parseANVStreamCueSec
     *  Parse ANVStreamCueSec tag, decrypt the vast ad and return it
     *  If any error is encountered, returns null
     *
     * @param data   Data used for the parameter
     * @return   The decrypted vast advertisement
     */
    public static String parseANVStreamCueSec(String data)
    {
        String result = null;

        // data must be non-null, since it is split directly.
        HashMap<String, String> pairs = parseKeyValuePairs(data);

        if (pairs.containsKey("ctx") && pairs.get("ctx").equalsIgnoreCase("vast"))
        {
            if (!pairs.containsKey("keyref"))
            {
                AnvtLog.e(TAG, "Parse ANVStreamCueSec failed due to missing key reference information.");
                return result;
            }
            if (!pairs.containsKey("data"))
            {
                AnvtLog.e(TAG, "Parse ANVStreamCueSec failed due to missing data information.");
                return result;
            }
            String keyRef = pairs.get("keyref");
            String encodedData = pairs.get("data");

            // fetch decryption key

            String keyURL = KeyFetcher.fetchKey(keyRef);

            // keyURL holds the text returned for keyRef, which is parsed below as JSON carrying a
            // Base64 "key" field; a null or empty lookup ends here.
            if (keyURL == null || keyURL.isEmpty())
            {
                AnvtLog.e(TAG, "Parse ANVStreamCueSec failed due to empty key data.");
                return result;
            }
            try
            {
                JSONObject jsonObject = new JSONObject(keyURL);
                String key = jsonObject.optString("key");
                if (key == null || key.isEmpty())
                {
                    AnvtLog.e(TAG, "Parse ANVStreamCueSec failed due to missing key information.");
                    return result;
                }
                // decryptAesBase64 returns null on any decode or cipher failure it catches, so
                // result then stays null.
                result = decryptAesBase64(key,encodedData);
            } catch (JSONException e)
            {
                AnvtLog.e(TAG, "Parse ANVStreamCueSec failed due to invalid key data.");
                return result;
            }
        }
        else
        {
            AnvtLog.e(TAG, "Parse ANVStreamCueSec failed due to missing ctx information.");
            return result;
        }

        return result;
    }

    /**
     * parseANVStreamCueSec2
     *  Parse ANVStreamCueSec tag, decrypt the vast ad and return it
     *  If any error is encountered, returns null
     *
     * @param data   Line to parse for the ANVStream cue information
     * @return   The decrypted vast advertisement
     */
    public static String parseANVStreamCueSec2(String data)
    {
        String result = null;

        // data must be non-null, since it is split directly.
        HashMap<String, String> pairs = parseKeyValuePairs(data);

        if (pairs.containsKey("ctx") && pairs.get("ctx").equalsIgnoreCase("vast"))
        {
            String encodedKey = null;
            String encodedData = null;

            if (!pairs.containsKey("keyref"))
            {
                AnvtLog.e(TAG, "Parse ANVStreamCueSec failed due to missing key reference information.");
                return result;
            }
            if (!pairs.containsKey("data"))
            {
                AnvtLog.e(TAG, "Parse ANVStreamCueSec failed due to missing data information.");
                return result;
            }

            encodedKey = pairs.get("keyref");
            encodedData = pairs.get("data");

            if (encodedKey == null || encodedData == null)
                return result;

            try {
                // Two-stage decrypt: keyref is the Base64 of an AES-encrypted key, which AES_KEY
                // decrypts into the cue key, and that key then decrypts data; the plaintext is
                // itself Base64 and is decoded once more. If either decrypt returns null, the next
                // step throws and the catch returns null.
                byte[] encodedKey_B = Base64.decode(encodedKey, Base64.DEFAULT);
                byte[] encodedData_B = Base64.decode(encodedData, Base64.DEFAULT);

                byte[] decodedKey_B = decryptAes(AES_KEY, encodedKey_B);
                byte[] decodedData_B = decryptAes(decodedKey_B, encodedData_B);
                decodedData_B = Base64.decode(decodedData_B, Base64.DEFAULT);
                result = new String(decodedData_B);
            }
            catch (Exception e)
            {
                return result;
            }

        }
        else
        {
            AnvtLog.e(TAG, "Parse ANVStreamCueSec failed due to missing ctx information.");
            return result;
        }

        return result;
    }

    public static void parseVastMetadata(String data)
    {
        if (data == null)
        {
            AnvtLog.e(TAG, "Parse VastMetadata failed due to broken line data.");
            return;
        }

        JSONObject jalvilixVastMetaObject = null;
        try
        {
            jalvilixVastMetaObject = new JSONObject(data);
            jalvilixVastMetaObject.getString("vast_meta_url");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Decodes both arguments from Base64, decrypts the data with AES without padding removal, and
     * Base64-decodes the plaintext into the returned string; the listed exceptions are logged and
     * give null.
     */
    private static String decryptAesBase64(String base64EncodedKey, String base64EncodedData)
    {
        try
        {
            byte[] key = base64EncodedKey.getBytes();
            byte[] decodedKey = Base64.decode(key, Base64.DEFAULT);
            byte[] decodedData = Base64.decode(base64EncodedData.getBytes(), Base64.DEFAULT);
            Key aesKey = null;
            aesKey = new SecretKeySpec(decodedKey, "AES");

            Cipher cp = Cipher.getInstance("AES/ECB/NoPadding");
            cp.init(Cipher.DECRYPT_MODE, aesKey);
            byte[] decrypted = cp.doFinal(decodedData);

            byte[] output = Base64.decode(decrypted, Base64.DEFAULT);

            return new String(output);
        } catch (NoSuchAlgorithmException | IllegalArgumentException | NoSuchPaddingException
                | InvalidKeyException | IllegalBlockSizeException | BadPaddingException e1)
        {
            e1.printStackTrace();
        }
        return null;
    }

    /**
     * Splits on commas, then each part on "="; parts that do not split into exactly two pieces are
     * logged and skipped, and a repeated key keeps its last value. For "ctx=vast,data=xyz==,bad"
     * the map holds ctx=vast and data=xyz: String.split drops trailing empty strings, so trailing
     * "=" characters vanish, while a value with an inner "=" such as "a=b=c" is skipped.
     */
    private static HashMap<String, String> parseKeyValuePairs(String line)
    {
        HashMap<String, String> result = new HashMap<>();

        String[] parts = line.split(",");

        for (String part: parts)
        {
            String[] pair = part.split("=");
            if (pair.length != 2)
            {
                AnvtLog.e(TAG, "Unable to extract data from m3u8 line: " + line);
                continue;
            }
            result.put(pair[0], pair[1]);
        }

        return result;
    }
}
