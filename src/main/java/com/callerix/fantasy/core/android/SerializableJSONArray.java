/*
 * Carries a JSONArray through Java serialization as its JSON text. writeObject writes that text
 * after the default fields, and readObject reads it back in the same order and parses it again.
 */
package com.callerix.fantasy.core.android;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * JSONArray wrapper that DataHash can persist: it is written as its JSON text.
 */
public class SerializableJSONArray implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Transient because JSONArray is not Serializable, so the array travels as text instead.
     */
    private transient JSONArray mJSONArray;

    public SerializableJSONArray(JSONArray jsonArray) {
        mJSONArray = jsonArray;
    }

    public JSONArray getJSONArray() {
        return mJSONArray;
    }

    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.defaultWriteObject();
        oos.writeObject(mJSONArray.toString());
    }

    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
        ois.defaultReadObject();
        try {
            mJSONArray = new JSONArray((String) ois.readObject());
        } catch (JSONException e) {
            // Text that will not parse fails the read as an IOException.
            throw new IOException(e);
        }
    }
}
