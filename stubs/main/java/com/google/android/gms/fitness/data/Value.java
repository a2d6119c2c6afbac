/* Stand-in for Google Fit (Play services, not served; a device service): only the members Fithub calls. */
package com.google.android.gms.fitness.data;

/** One field's value in a data point, printed as its number. */
public final class Value {
    private final int mFormat;
    private float mValue;

    Value(int format) {
        mFormat = format;
    }

    public void setInt(int value) { mValue = value; }

    public void setFloat(float value) { mValue = value; }

    public float asFloat() { return mValue; }

    @Override public String toString() {
        return mFormat == Field.FORMAT_INT32 ? Integer.toString((int) mValue) : Float.toString(mValue);
    }
}
