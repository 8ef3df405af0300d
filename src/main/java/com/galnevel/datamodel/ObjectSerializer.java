package com.galnevel.datamodel;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Turns a Serializable object into a String that fits in the shared preferences (Java
 * serialization, then Base64) and back.
 */
public class ObjectSerializer {

	/**
	 * Returns null when the object (or something it holds) cannot be serialized.
	 */
	public static String serialize(Serializable obj) {
		// Null in gives null out, as deserialize also gives null back for null text.
		if (obj == null) return null;
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(obj);
			out.close();
			// NO_WRAP keeps the text free of line breaks.
			return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Reads back what serialize wrote; null or empty text gives null.
	 */
	public static Object deserialize(String str) throws IOException {
		if (str == null || str.length() == 0) return null;
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(str, Base64.NO_WRAP)));
		try {
			return in.readObject();
		} catch (ClassNotFoundException e) {
			// A class that cannot be found on reading is reported as an IOException, so callers
			// handle one exception type.
			throw new IOException(e);
		} finally {
			in.close();
		}
	}
}
