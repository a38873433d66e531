/*
 * Static helpers that build strings with StringBuilder or concatenation, plus small helpers that
 * log a message, read a binder from a Parcel and turn a failure into a RemoteException. Methods
 * that take a builder append to the caller's builder and return its whole contents, so any earlier
 * text in it is kept.
 */
package app.util.text;

import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.xmlpull.v1.XmlPullParser;

import e.c.b.a.a.w.a;

public class StringHelper {
    /**
     * Integer math: searchLength * start is computed first, then divided by pivot with truncation,
     * then end is added; for (7, 3, 2, 1) that is 21 / 2 = 10, plus 1 gives 11. A pivot of zero
     * throws ArithmeticException, and a large product can overflow int.
     */
    public static int scaleAndOffset(int searchLength, int start, int pivot, int end) {
        return searchLength * start / pivot + end;
    }

    /**
     * A null substring counts as "null", so lengthWithOffset(null, 2) returns 6.
     */
    public static int lengthWithOffset(String substring, int offset) {
        return String.valueOf(substring).length() + offset;
    }

    public static String concat(String key, String value) {
        return key + value;
    }

    public static String concat3(String key, String value, String s) {
        return key + value + s;
    }

    public static String appendTwo(StringBuilder stringBuilder, String key, String value) {
        stringBuilder.append(key);
        stringBuilder.append(value);
        return stringBuilder.toString();
    }

    public static String appendThree(StringBuilder stringBuilder, String key, String value, String value2) {
        stringBuilder.append(key);
        stringBuilder.append(value);
        stringBuilder.append(value2);
        return stringBuilder.toString();
    }

    public static String appendParserPosition(XmlPullParser start, StringBuilder stringBuilder, String key) {
        stringBuilder.append(start.getPositionDescription());
        stringBuilder.append(key);
        return stringBuilder.toString();
    }

    /**
     * The first int is only the initial capacity and is not appended, here and in the build*
     * methods; a negative value throws NegativeArraySizeException.
     */
    public static StringBuilder newBuilderMixed(int androidBasetemp, String androidBasetemp2, int text, String iconView, int fragment) {
        return new StringBuilder(androidBasetemp).append(androidBasetemp2).append(text).append(iconView).append(fragment);
    }

    public static StringBuilder newBuilderStrings(int androidBasetemp, String androidBasetemp2, String text, String iconView, String fragment) {
        return new StringBuilder(androidBasetemp).append(androidBasetemp2).append(text).append(iconView).append(fragment);
    }

    public static StringBuilder newBuilder(String value) {
        return new StringBuilder().append(value);
    }

    /**
     * The fragment's toString(), or "null", is appended to the given builder before the whole
     * builder is logged at debug level under TAG.
     */
    public static void logFragment(StringBuilder value, Fragment layoutManager, String TAG) {
        value.append(layoutManager);
        Log.d(TAG, value.toString());
    }

    /**
     * Passes the message and cause to a.O2 and returns a new RemoteException that carries neither,
     * leaving the throw to the caller.
     */
    public static RemoteException remoteError(String value, Throwable e) {
        a.O2(value, e);
        return new RemoteException();
    }

    /**
     * The parcel is recycled after its strong binder is read and passed to e1, so callers must not
     * use it again.
     */
    public static e.c.b.a.c.a readAdBinder(Parcel parcel) {
        e.c.b.a.c.a value = e.c.b.a.c.a.a_2.e1(parcel.readStrongBinder());
        parcel.recycle();
        return value;
    }

    public static String buildString(int capacity, String prefix, int base) {
        return new StringBuilder(capacity).append(prefix).append(base).toString();
    }

    public static String buildStringMixed(int capacity, String prefix, int searchLength, String middle, int base) {
        return new StringBuilder(capacity).append(prefix).append(searchLength).append(middle).append(base).toString();
    }

    public static String buildStringTwo(int capacity, String prefix, String middle) {
        return new StringBuilder(capacity).append(prefix).append(middle).toString();
    }

    public static String buildStringThree(int capacity, String prefix, String middle, String base) {
        return new StringBuilder(capacity).append(prefix).append(middle).append(base).toString();
    }

    public static String appendViewDescription(RecyclerView other, StringBuilder stringBuilder) {
        stringBuilder.append(other.y());
        return stringBuilder.toString();
    }

    public static String concatFragment(String prefix, Fragment layoutManager, String postfix) {
        return prefix + layoutManager + postfix;
    }
}
