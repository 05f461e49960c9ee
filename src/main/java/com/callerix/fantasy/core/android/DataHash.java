package com.callerix.fantasy.core.android;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.callerix.fantasy.core.android.helpers.DateHelper;
import com.callerix.fantasy.core.android.util.NumberUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class to hold our data and provide convienent methods for retrieving it with
 * the correct data types and handling the parsing of json data.
 * 
 */
public class DataHash {
    /**
     * TAG is both the log tag and the name of the private file used for persistence. Renaming it
     * makes readPersistenData look for a different file, so data saved earlier would not be found.
     */
    private static String TAG = "DataHash";

    /**
     * Names of parent objects whose child keys loadParserData records in a key array. A field is
     * tracked only when the name of its immediate parent matches one of these exactly.
     */
    private List<String> keyListPatterns;
    /**
     * A TreeMap keeps the keys sorted. filterPrefix depends on this to pick out a whole branch
     * with subMap, and toString prints in key order.
     */
    private SortedMap<String, Object> mData;

    /**
     * Default constructor, inits class members
     */
    public DataHash() {
        super();
        keyListPatterns = new ArrayList<String>();
        mData = new TreeMap<String, Object>();

        keyListPatterns.add("teams");
        keyListPatterns.add("settings");
        keyListPatterns.add("options");
        keyListPatterns.add("stats");
    }

    public boolean isEmpty() {
        return mData.isEmpty();
    }

    /**
     * Saves the DataHash to persistant storage
     * 
     * @param context
     */
    public void writePersistentData(Context context) {
        // Every failure is swallowed, including another thread changing mData during
        // serialization, so a save can be silently skipped.
        FileOutputStream fos = null;
        try {
            // MODE_PRIVATE replaces the file each time, so only the latest snapshot is kept.
            fos = context.openFileOutput(TAG, Context.MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            // Every stored value must be Serializable. Otherwise writeObject throws
            // NotSerializableException, an IOException, and the save is dropped.
            oos.writeObject(mData);
            oos.close();
        } catch (FileNotFoundException e) {
            // do nothing, they'll just have to reload their data
        } catch (IOException e) {
            // do nothing, they'll just have to reload their data
        } catch (ConcurrentModificationException e) {
            // do nothing, they'll just have to reload their data
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    // nothing more can be done here
                }
            }
        }
    }

    /**
     * Reads a DataHash from persitant storage
     * 
     * @param context
     */
    public void readPersistenData(Context context) {
        // On any failure, including no file ever written, mData keeps its current contents.
        FileInputStream fos = null;
        try {
            fos = context.openFileInput(TAG);
            ObjectInputStream oos = new ObjectInputStream(fos);
            // This replaces the whole map rather than merging into it, so anything loaded before
            // this call is discarded.
            mData = (TreeMap<String, Object>) oos.readObject();
            oos.close();
        } catch (FileNotFoundException e) {
            // do nothing, they'll just have to reload their data
        } catch (IOException e) {
            // do nothing, they'll just have to reload their data
        } catch (ClassNotFoundException e) {
            // do nothing, they'll just have to reload their data
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    // nothing more can be done here
                }
            }
        }
    }

    /**
     * Loads JsonObject into the DataHash. Recursivly parses the object and
     * places each item into the DataHash with the key being the full path to
     * the field, each section separate by a colon. I.e., for the following
     * JSONObject:
     * <p/>
     * <code>
     * {
     * "option": {
     * "last_change_timestamp": 1346447177,
     * "last_change": "1346447177 - 55", }
     * }
     * <p/>
     * </code> 2 fields will be added with the keys of: <br>
     * option:last_change_timestamp <br>
     * option:last_change
     * 
     * @param jsonData JSONObject to load into the DataHash
     */
    public void loadJsonObject(JSONObject jsonData) {
        // An empty prefix marks the root. Top-level keys get no leading colon, and no key array is
        // stored for the root.
        loadJsonObject(jsonData, "");
    }

    /**
     * Parses the json object and places it in the DataHash. Recusively calls
     * itself to continue parsing the object.
     * 
     * @param jsonData JSONObject to prase into the data object
     * @param objectPrefix string to prepend into the keys of the data object
     */
    public void loadJsonObject(JSONObject jsonData, String objectPrefix) {
        // Each nested object's child names go into a key array stored under the object's own path.
        // New names are merged into any array already there, so repeated loads accumulate keys.
        // Loading {"stats":{"a":1}} and then {"stats":{"b":2}} leaves "stats" holding ["a","b"].
        Iterator<?> keys = jsonData.keys();
        String dataKey;

        // get the array of keys that have been used for the object
        Object rawData = getData(objectPrefix);
        // If nothing is stored at the prefix, or the stored value is not an array, a fresh key
        // array is started.
        JSONArray keyArray;
        if (rawData instanceof JSONArray) {
            keyArray = (JSONArray) rawData;
        } else {
            keyArray = new JSONArray();
        }

        // start processing each key
        while (keys.hasNext()) {
            String key = (String) keys.next(); // get the key
            // build the key to store the data in
            if (objectPrefix.equals("")) {
                dataKey = key;
            } else {
                // For example, prefix "option" and key "last_change" give "option:last_change".
                dataKey = String.format("%s:%s", objectPrefix, key);
            }

            // add this key to our list if it isn't there already
            if (doesJsonContainString(keyArray, key) == false) {
                // The comparison is by string equality, so reloading the same object adds no
                // duplicate names.
                keyArray.put(key);
            }

            Object keyObject;
            try {
                // check if this key's value is null
                if (jsonData.isNull(key)) {
                    // A JSON null is stored as a Java null, so the getters return null for it, the
                    // same as for a missing key.
                    keyObject = null;
                } else {
                    // retieve the data belonging to the key
                    keyObject = jsonData.get(key);
                }

                // see what type of object is underneath and process it
                if (keyObject instanceof JSONObject) {
                    // Objects are flattened. The recursion stores only their leaves under the
                    // longer path and never stores the object itself.
                    loadJsonObject((JSONObject) keyObject, dataKey);
                } else if (keyObject instanceof JSONArray) {
                    // Arrays are stored wrapped in SerializableJSONArray; getData unwraps them
                    // back to a JSONArray.
                    mData.put(dataKey, new SerializableJSONArray((JSONArray) keyObject));
                } else {
                    mData.put(dataKey, keyObject);
                }

            } catch (JSONException e) {
                // do nothing
                Log.d(TAG, "Unable to parse json object correctly");
                // A value that cannot be read is skipped and the remaining keys are still
                // processed. Its name is already in the key array.
                e.printStackTrace();
            }
        }

        // if we aren't a root object then store the key array portion
        if (objectPrefix != "") {
            // This is stored after the loop so the array holds every key of this object. Because
            // it sits at the object's own path, getData(objectPrefix) at the top of a later call
            // finds it.
            mData.put(objectPrefix, new SerializableJSONArray(keyArray));
        }
    }

    /**
     * Loads JSON using a JsonParser, parses the object and places it in the
     * DataHash. This is more halting than using a JSONObject but can make a big
     * difference on very large JSON objects as the parser can be streaming and
     * doesn't have to wait for the data to download before starting to parse
     * it.
     * 
     * @param jsonParser
     * @throws JsonParseException
     * @throws IOException
     * @throws JSONException
     */
    public void loadParserData(JsonParser jsonParser)
            throws JsonParseException, JSONException, IOException {
        // Streaming counterpart to loadJsonObject. Objects are flattened into colon-joined paths
        // and arrays become JSONArray values. Key arrays are kept only for parents named in
        // keyListPatterns.
        JsonToken token;
        String fieldName;
        // Names of the objects currently open below the root. An empty list means fields belong to
        // the root.
        List<String> parseStack = new ArrayList<String>();
        String hierarchyName = "";
        String currentHierarchyLevel = "";
        Object value = null;

        Log.v(TAG, String.format("loadParserData: starting"));

        token = jsonParser.nextToken();
        // Input must start with an object; a top-level array or scalar is rejected before anything
        // is stored.
        if (token != JsonToken.START_OBJECT) {
            Log.e(TAG, "loadParserData: token is not START_OBJECT");
            throw new JsonParseException("Invalid json", jsonParser.getCurrentLocation());
        }

        while (true) {
            token = jsonParser.nextToken();
            if (token == JsonToken.END_OBJECT) {
                // An END_OBJECT with an empty stack belongs to the root. The parser is closed only
                // on this path; when an exception is thrown, it stays open.
                if (parseStack.size() == 0) {
                    // we've hit the end of the file, so drop out
                    Log.v(TAG, String.format("loadParserData: finishing"));
                    jsonParser.close();
                    break;
                } else {
                    // Leaving a nested object pops its name and recomputes the path and parent
                    // name for the fields that follow.
                    parseStack.remove(parseStack.size() - 1);
                    hierarchyName = getHierarchyString(parseStack);

                    if (parseStack.isEmpty()) {
                        currentHierarchyLevel = "";
                    } else {
                        currentHierarchyLevel = parseStack.get(parseStack.size() - 1);
                    }
                    continue;
                }
            }

            // The current token is expected to be FIELD_NAME here, so this is the key of the value
            // about to be read.
            fieldName = jsonParser.getCurrentName();

            // make sure we're tracking our key arrays
            addFieldNameToList(currentHierarchyLevel, hierarchyName, fieldName);

            // process the fieldName and get the next field
            jsonParser.nextToken();
            token = jsonParser.getCurrentToken();

            // process objects differently
            if (token == JsonToken.START_OBJECT) {
                // Objects are never stored as values. Pushing the name gives later leaves the
                // longer path. For example, {"teams":{"5":{"name":"x"}}} stores "teams:5:name",
                // and the key array at "teams" gains "5".
                parseStack.add(fieldName);
                hierarchyName = getHierarchyString(parseStack);

                if (parseStack.isEmpty()) {
                    currentHierarchyLevel = "";
                } else {
                    currentHierarchyLevel = parseStack.get(parseStack.size() - 1);
                }
                continue;
            }

            if (token == JsonToken.START_ARRAY) {
                value = new SerializableJSONArray(parseJsonArray(jsonParser));
            } else if (token == JsonToken.VALUE_FALSE) {
                value = false;
            } else if (token == JsonToken.VALUE_TRUE) {
                value = true;
            } else if (token == JsonToken.VALUE_NULL) {
                value = null;
            } else if (token == JsonToken.VALUE_NUMBER_FLOAT) {
                // getFloatValue narrows to float, so double-precision values lose precision.
                value = jsonParser.getFloatValue();
            } else if (token == JsonToken.VALUE_NUMBER_INT) {
                // getIntValue fails for integers outside the int range, which aborts the load.
                value = jsonParser.getIntValue();
            } else if (token == JsonToken.VALUE_STRING) {
                value = jsonParser.getText();
            } else {
                if (token == JsonToken.END_ARRAY) {
                    Log.e(TAG, String.format("loadParserData: END_ARRAY where there shouldn't be one"));
                } else if (token == JsonToken.END_OBJECT) {
                    Log.e(TAG, String.format("loadParserData: END_OBJECT where there shouldn't be one"));
                } else if (token == JsonToken.FIELD_NAME) {
                    Log.e(TAG, String.format(
                            "loadParserData: FIELD_NAME where there shouldn't be one. fieldName: %s",
                            jsonParser.getCurrentName()));
                } else if (token == JsonToken.NOT_AVAILABLE) {
                    Log.e(TAG, String.format("loadParserData: NOT_AVAILABLE where there shouldn't be one"));
                } else if (token == JsonToken.VALUE_EMBEDDED_OBJECT) {
                    Log.e(TAG, String.format(
                            "loadParserData: VALUE_EMBEDDED_OBJECT where there shouldn't be one"));
                }
                // shouldn't get here, we've got an unexpected token
                Log.e(TAG, String.format("loadParserData: unknown token type: %s", token.asString()));
                // Any other token aborts the whole load. Entries already put into mData remain.
                throw new JsonParseException("Invalid json", jsonParser.getCurrentLocation());
            }

            // if this is a top level column then we put it in the hash with
            // just the name
            if (hierarchyName.equals("")) {
                // Top-level fields are stored under their bare name, with no colon.
                mData.put(fieldName, value);
            } else {
                mData.put(String.format("%s:%s", hierarchyName, fieldName), value);
            }
        }
    }

    /**
     * Adds the provided fieldName to the key array specified by
     * currentHierarchyLevels name. The DataHash keeps track of all objects
     * where the child keys are nonsequential( i.e. due to scoring/player
     * availabilty) and provides an array of all of the keys that have been seen
     * so that the keys can be retrieved later on. This allows us to work with
     * the data without having to know the keys that were unknown.
     * 
     * @param currentHierarchyLevel name of the objects whose keys we're tracking
     * @param hierarchyName full path name to the field in the DataHash
     * @param fieldName full path name of the to the fieldName being added to the
     *            list
     * @throws JSONException
     */
    public void addFieldNameToList(String currentHierarchyLevel, String hierarchyName, String fieldName)
            throws JSONException {
        // Only the immediate parent's name is compared, so "teams" matches at any depth. The array
        // is stored under the full path, hierarchyName.
        JSONArray keyArray;
        // loop through each of the hierarchy levels and see if we have an array
        // for them
        for (String keyLoopItem : keyListPatterns) {
            if (!keyLoopItem.equals(currentHierarchyLevel)) {
                continue;
            }

            // get the key array that we want to add this key to, if it doesn't
            // exits then create it and put it into the hash
            keyArray = getKeyArray(hierarchyName);
            if (keyArray == null) {
                keyArray = new JSONArray();
            }

            // if we don't already have this key then add it to the array
            if (!arrayContains(keyArray, fieldName)) {
                keyArray.put(fieldName);
            }
            // The array is stored wrapped after the name is added, so the map holds the updated array.
            mData.put(hierarchyName, new SerializableJSONArray(keyArray));
            // Only the first matching pattern is used.
            break;
        }
    }

    /**
     * check if JSONArray contains item, linear search for now
     * 
     * @param jsonArray
     * @param toCheck
     * @return
     * @throws JSONException
     */
    public Boolean arrayContains(JSONArray jsonArray, Object toCheck) throws JSONException {
        boolean contains = false;

        // could do a binary search if more performance is needed
        for (int currentIndex = 0; currentIndex < jsonArray.length(); currentIndex++) {
            if (jsonArray.get(currentIndex) == toCheck) {
                contains = true;
                break;
            }
        }

        return contains;
    }

    /**
     * Returns the current keyhash representation of the provided hieracy list
     * 
     * @param hierarchyList
     * @return
     */
    public String getHierarchyString(List<String> hierarchyList) {
        // Joins the levels with colons. For example, ["teams","5"] gives "teams:5", and an empty
        // list gives "".
        String hierarchyName = "";

        for (String hierarchyLevelList : hierarchyList) {
            if (!hierarchyName.equals("")) {
                hierarchyName = hierarchyName + ":";
            }
            hierarchyName = hierarchyName + hierarchyLevelList;
        }

        return hierarchyName;
    }

    /**
     * Parses an array using the provided JsonParser. Assumes that the
     * currentToken from the parser has already been fetched and is of type
     * START_ARRAY. Supports nesting.
     * 
     * @param jsonParser JsonParser to use in parsing the array
     * @return
     * @throws JsonParseException
     * @throws IOException
     * @throws JSONException
     */
    public JSONArray parseJsonArray(JsonParser jsonParser) throws JsonParseException, IOException,
            JSONException {
        // Returns with the parser on the closing END_ARRAY, so the caller's next nextToken moves
        // past the array.
        JsonToken token;
        // the below line assumes that the next token has already been fetched
        token = jsonParser.getCurrentToken();
        if (token != JsonToken.START_ARRAY) {
            Log.e(TAG, String.format("parseJsonArray: token is not START_ARRAY"));
            throw new JsonParseException("Invalid json", jsonParser.getCurrentLocation());
        }

        // iterate through the array building the return array, recursivly
        // calling ourselves when the array contains other arrays or objects
        JSONArray jsonArray = new JSONArray();
        while (true) {
            token = jsonParser.nextToken();
            if (token == JsonToken.END_ARRAY) {

                // at the end of the array, return the array that we built
                return jsonArray;
            } else if (token == JsonToken.START_OBJECT) {

                // we've found an object so recusively parse it
                jsonArray.put(parseJsonObject(jsonParser));
            } else if (token == JsonToken.VALUE_FALSE) {
                jsonArray.put(false);
            } else if (token == JsonToken.VALUE_TRUE) {
                jsonArray.put(true);
            } else if (token == JsonToken.VALUE_NULL) {
                jsonArray.put(null);
            } else if (token == JsonToken.VALUE_NUMBER_FLOAT) {
                jsonArray.put(jsonParser.getFloatValue());
            } else if (token == JsonToken.VALUE_NUMBER_INT) {
                jsonArray.put(jsonParser.getIntValue());
            } else if (token == JsonToken.VALUE_STRING) {
                jsonArray.put(jsonParser.getText());
            } else {
                // shouldn't get here, not sure what is inside of the array
                throw new JsonParseException("Invalid json", jsonParser.getCurrentLocation());
            }
        }
    }

    /**
     * parses are JsonObject using the provided JsonParser. Assumes that the
     * current token from the JsonParser has already been fetched and is of type
     * START_OBJECT. Supports nesting.
     * 
     * @param jsonParser
     * @return
     * @throws JsonParseException
     * @throws IOException
     * @throws JSONException
     */
    public JSONObject parseJsonObject(JsonParser jsonParser) throws JsonParseException, IOException,
            JSONException {
        JsonToken token;

        // the below line assumes that the current token has already been
        // fetched from the jsonParser
        token = jsonParser.getCurrentToken();
        if (token != JsonToken.START_OBJECT) {
            Log.e(TAG, String.format("parseJsonObject: token is not START_OBJECT"));
            throw new JsonParseException("Invalid json", jsonParser.getCurrentLocation());
        }

        JSONObject jsonObject = new JSONObject();
        while (true) {
            token = jsonParser.nextToken();
            // Returns with the parser on this object's END_OBJECT.
            if (token == JsonToken.END_OBJECT) {
                // we've reached the end of this object
                return jsonObject;
            }

            // ok, we want this so we process this field
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            token = jsonParser.getCurrentToken();

            if (token == JsonToken.START_ARRAY) {
                jsonObject.put(fieldName, parseJsonArray(jsonParser));
            } else if (token == JsonToken.VALUE_FALSE) {
                jsonObject.put(fieldName, false);
            } else if (token == JsonToken.VALUE_TRUE) {
                jsonObject.put(fieldName, true);
            } else if (token == JsonToken.VALUE_NULL) {
                // org.json removes the key when put is given null, so a JSON null field leaves no
                // entry in the returned object.
                jsonObject.put(fieldName, null);
            } else if (token == JsonToken.VALUE_NUMBER_FLOAT) {
                jsonObject.put(fieldName, jsonParser.getFloatValue());
            } else if (token == JsonToken.VALUE_NUMBER_INT) {
                jsonObject.put(fieldName, jsonParser.getIntValue());
            } else if (token == JsonToken.VALUE_STRING) {
                jsonObject.put(fieldName, jsonParser.getText());
            } else {
                // shouldn't get here, not sure what is inside of the object
                throw new JsonParseException("Invalid json", jsonParser.getCurrentLocation());
            }
        }

    }

    /**
     * Retrieves the data at the provided key. Returned item is cast to Object
     * and unboxed.
     * 
     * @param key String representing the name of the value to be retrieved
     * @return value stored at the given key
     */
    public Object getData(String key) {
        // Stored arrays are unwrapped, so callers always see a JSONArray. A missing key and a
        // stored null both give null.
        Object retObject;

        retObject = mData.get(key);
        if (retObject instanceof SerializableJSONArray) {
            retObject = ((SerializableJSONArray) retObject).getJSONArray();
        } else {
            retObject = mData.get(key);
        }

        return retObject;
    }

    /**
     * put the provided Object into the dictionary based upon the specified key,
     * this is not generic and doesn't handle the cases of JSONObject and
     * JSONArray (un)boxing
     * 
     * @param key string representing the key to store the value at
     * @param data the Object to be stored at key
     */
    public void putData(String key, Object data) {
        mData.put(key, data);
    }

    /**
     * Reads the data at the given key as a string
     * 
     * @param key
     * @return
     */
    public String getString(String key) {
        String retStr;
        Object retObject = getData(key);

        if (retObject == null) {
            // data was null, so return that
            retStr = null;
        } else if (retObject instanceof String) {
            retStr = (String) retObject;
        } else {
            // Other types are converted with toString. For example, an Integer 5 gives "5", and an
            // array gives its JSON text.
            retStr = retObject.toString();
        }

        return retStr;
    }

    /**
     * Reads the data at the given key as a integer
     * 
     * @param key
     * @return
     */
    public Integer getInt(String key) {
        Object retObject = getData(key);
        Integer retInteger;

        if (retObject == null) {
            // data was null so return that
            retInteger = null;
        } else if (retObject instanceof String) {
            // attempt to parse as an int
            retInteger = NumberUtil.parseInt((String) retObject);
        } else if (retObject instanceof Integer) {
            retInteger = (Integer) retObject;
        } else {
            // we got something that we don't know about, so return null
            retInteger = null;
        }

        return retInteger;
    }

    /**
     * Reads the data at the given key as a float. Attempts to cast it to a
     * float or parse it to a float depending on the stored data type
     * 
     * @param key
     * @return float stored at the given key
     */
    public Float getFloat(String key) {
        Object retObject = getData(key);
        Float retFloat;

        if (retObject == null) {
            // data was null so return that
            retFloat = null;
        } else if (retObject instanceof String) {
            // attempt to parse as a float
            retFloat = NumberUtil.parseFloat((String) retObject);
        } else if (retObject instanceof Float) {
            retFloat = (Float) retObject;
        } else if (retObject instanceof Integer) {
            // Integers are widened; for example, 3 gives 3.0f.
            retFloat = ((Integer) retObject).floatValue();
        } else {
            // we got something that we don't know about, so return null
            retFloat = null;
        }

        return retFloat;
    }

    /**
     * Reads the data at the given key as a boolean. Attempts to cast it to a
     * boolean or if it is a string then checks if it is one of a list of
     * acceptible values
     * 
     * @param key
     * @return
     */
    public Boolean getBoolean(String key) {
        Object retObject = getData(key);
        Boolean retBoolean;

        if (retObject == null) {
            retBoolean = null;
        } else if (retObject instanceof Boolean) {
            retBoolean = (Boolean) retObject;
        } else if (retObject instanceof String) {
            // perform a list of string compares to determine if it was a bool
            String retString = (String) retObject;
            // Case is ignored, so "TRUE" is true. Any other string, including "0", "no" and "",
            // gives false rather than null.
            retBoolean = "1".equalsIgnoreCase(retString);
            retBoolean |= "yes".equalsIgnoreCase(retString);
            retBoolean |= "true".equalsIgnoreCase(retString);
            retBoolean |= "on".equalsIgnoreCase(retString);
        } else if (retObject instanceof Float) {
            // check if the float is non-zero, if it is then we are true
            Float retFloat = (Float) retObject;
            // Any non-zero value is true; for example, 0.5f gives true.
            retBoolean = retFloat != 0;
        } else if (retObject instanceof Integer) {
            Integer retInteger = (Integer) retObject;
            retBoolean = retInteger != 0;
        } else {
            retBoolean = null;
        }

        return retBoolean;
    }

    /**
     * Read data as a date
     * 
     * @param key
     * @return
     */
    public Date getDate(String key) {
        Date date = null;
        // Non-string values go through toString before parsing.
        String dateStr = getString(key);

        if (dateStr == null)
            return null;

        try {
            // FORMAT_DATE is tried first, then FORMAT_DATE_VALUE. If both fail, null is returned.
            date = DateHelper.FORMAT_DATE.parse(dateStr);
        } catch (ParseException error) {
            try {
                date = DateHelper.FORMAT_DATE_VALUE.parse(dateStr);
            } catch (ParseException internalError) {
                Log.e(TAG, "Error parsing date");
            }
        }

        return date;
    }

    /**
     * Read the data at the given key as a list of JSONObjects
     * 
     * @param key The key the data is located at
     * @return
     */
    public List<JSONObject> getJsonObjectArray(String key) {
        Object retObject = getData(key);
        JSONObject retJSONObject;
        List<JSONObject> retObjectArray = new ArrayList<JSONObject>();

        // A missing key or a non-array value gives an empty list, never null.
        if (retObject instanceof JSONArray) {
            JSONArray retJSONArray = (JSONArray) retObject;
            for (Integer arrayItemIndex = 0; arrayItemIndex < retJSONArray.length(); arrayItemIndex++) {
                // Elements that are not objects are skipped.
                retJSONObject = retJSONArray.optJSONObject(arrayItemIndex);
                if (retJSONObject != null) {
                    retObjectArray.add(retJSONObject);
                }
            }
        }

        return retObjectArray;
    }

    /**
     * Read the data at the given key as a list of strings
     * 
     * @param key The key the data is located at
     * @return
     */
    public List<String> getStringArray(String key) {
        Object retObject = getData(key);
        String retJSONObject;
        List<String> retObjectArray = new ArrayList<String>();

        if (retObject instanceof JSONArray) {
            JSONArray retJSONArray = (JSONArray) retObject;
            for (Integer arrayItemIndex = 0; arrayItemIndex < retJSONArray.length(); arrayItemIndex++) {
                // Each element is converted to its text form.
                retJSONObject = retJSONArray.optString(arrayItemIndex);
                if (retJSONObject != null) {
                    retObjectArray.add(retJSONObject);
                }
            }
        }

        return retObjectArray;
    }

    /**
     * Returns the key array (JSONArray) belonging to the provided key
     * 
     * @param key
     * @return
     */
    public JSONArray getKeyArray(String key) {
        Object retObject = getData(key);
        JSONArray retJSONArray;

        // For arrays stored unwrapped, the same instance is returned.
        if ((retObject != null) && (retObject instanceof JSONArray)) {
            retJSONArray = (JSONArray) retObject;
        } else {
            retJSONArray = null;
        }

        return retJSONArray;
    }

    /**
     * Read the data at the given key as a list of integers
     * 
     * @param key The key the data is located at
     * @return
     */
    public List<Integer> getIntArray(String key) {
        Object retObject = getData(key);
        Integer retJSONObject;
        List<Integer> retObjectArray = new ArrayList<Integer>();

        if (retObject instanceof JSONArray) {
            JSONArray retJSONArray = (JSONArray) retObject;
            for (Integer arrayItemIndex = 0; arrayItemIndex < retJSONArray.length(); arrayItemIndex++) {
                // optInt gives 0 for elements that are not numbers, so those appear as 0 rather
                // than being dropped.
                retJSONObject = retJSONArray.optInt(arrayItemIndex);
                if (retJSONObject != null) {
                    retObjectArray.add(retJSONObject);
                }
            }
        }

        return retObjectArray;
    }

    /**
     * Clear an entire tree of items where prefix is the branch to prune
     * 
     * @param keyPrefix String of the parent branch to prune
     */
    public void clearTree(String keyPrefix) {
        // clearing the filtered view removes the entries from the backing map
        SortedMap<String, Object> filteredMap = filterPrefix(mData, keyPrefix);

        // An empty prefix selects the whole map, so clearTree("") removes everything.
        try {
            filteredMap.clear();
        } catch (ConcurrentModificationException e) {
            // The error is logged and reported, and the tree may be left partly cleared.
            Crashlytics.logException(e);
            Log.e(TAG, "clearTree: unable to clear due to a concurrentModificationException");
        }
    }

    /**
     * Method to filter keys on leading substring match of a pattern.
     * 
     * @param map
     * @param key
     * @return
     */
    public SortedMap<String, Object> filterPrefix(SortedMap<String, Object> map, String key) {

        // If the prefix is empty return original map
        if (key.length() > 0) {
            // Find the character which is one ascii higher than last character
            char nextLetter = (char) ((int) key.charAt(key.length() - 1) + 1);
            // For example, "teams" gives the range from "teams" up to but not including "teamt".
            // That covers "teams" and "teams:1:name".
            String end = key.substring(0, key.length() - 1) + nextLetter;

            // The returned submap is a live view of map: changes to it change the backing map. The
            // lower bound is inclusive and the upper bound exclusive.
            map = map.subMap(key, end);
        }
        return map;
    }

    /**
     * Checks if DataHash contains the associated key
     * 
     * @return true if the DataHash contains the key, otherwise false
     */
    public Boolean containsKey(String key) {
        // Returns true even when the value stored for the key is null.
        return mData.containsKey(key);
    }

    /**
     * Retrieves a string representation of the DataHash
     * 
     * @return String representation of DataHash with all of the keys sorted
     */
    @Override
    public String toString() {
        return mData.toString();
    }

    /**
     * Checks if the provided JSONArray already contains the provided search
     * String.
     * 
     * @param jsonArray
     * @param stringToSearchFor
     * @return
     */
    public Boolean doesJsonContainString(JSONArray jsonArray, String stringToSearchFor) {
        boolean contains = false;

        for (Integer currentIndex = 0; currentIndex < jsonArray.length(); currentIndex++) {
            // Elements are compared in text form, so a number 5 matches "5".
            if (stringToSearchFor.equals(jsonArray.optString(currentIndex))) {
                contains = true;
                break;
            }
        }

        return contains;
    }

}
