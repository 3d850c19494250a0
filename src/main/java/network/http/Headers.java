package network.http;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import okhttp3.internal.http.HttpDate;

/**
 * Names and values are interleaved in one array: position i holds its name at 2i and its value at
 * 2i+1. For example, ["A","1","B","2"] gives size 2, with name(1) "B" and value(1) "2".
 */
public final class Headers {

    private final String[] namesAndValues;

    Headers(HeadersBuilder builder) {
        // Copies the builder's list into a new array, so later edits to the builder do not change
        // this instance.
        this.namesAndValues = builder.namesAndValues.toArray(new String[builder.namesAndValues.size()]);
    }

    /**
     * Returns the last value corresponding to the specified field, or null.
     */
    private static String findValue(String[] namesAndValues, String fieldName) {
        // Scans backwards, stepping by 2 over names only, so the last occurrence wins. With 6
        // entries it checks indexes 4, 2 and 0.
        for (int i = namesAndValues.length - 2; i >= 0; i -= 2) {
            if (fieldName.equalsIgnoreCase(namesAndValues[i])) {
                return namesAndValues[i + 1];
            }
        }
        return null;
    }

    /**
     * Returns the number of field values.
     */
    public int size() {
        return namesAndValues.length / 2;
    }

    /**
     * Returns the field at {@code position}.
     */
    public String name(int position) {
        return namesAndValues[position * 2];
    }

    /**
     * Returns the value at {@code position}.
     */
    public String value(int position) {
        return namesAndValues[position * 2 + 1];
    }

    /**
     * Returns the last value corresponding to the specified field, or null.
     */
    public String get(String name) {
        return findValue(namesAndValues, name);
    }

    /**
     * Returns the last value of the specified field parsed as a date, or null if the field is
     * absent.
     */
    public Date getDate(String name) {
        String value = get(name);
        return value != null ? HttpDate.parse(value) : null;
    }

    /**
     * Returns an immutable list of the values of the specified field, matched case-insensitively.
     */
    public List<String> values(String name) {
        List<String> result = null;
        for (int i = 0, size = size(); i < size; i++) {
            if (name.equalsIgnoreCase(name(i))) {
                // The list is created only on the first match. With no match, the shared empty
                // list is returned.
                if (result == null) result = new ArrayList<String>(2);
                result.add(value(i));
            }
        }
        return result != null
                ? Collections.unmodifiableList(result)
                : Collections.<String>emptyList();
    }

    public HeadersBuilder newBuilder() {
        HeadersBuilder result = new HeadersBuilder();
        // The builder gets every pair in the original order. Editing it leaves this instance
        // unchanged.
        Collections.addAll(result.namesAndValues, namesAndValues);
        return result;
    }

    @Override
    public boolean equals(Object other) {
        // The comparison is exact and order-sensitive, including the case of names, unlike the
        // case-insensitive lookups.
        return other instanceof Headers && Arrays.equals(((Headers) other).namesAndValues, namesAndValues);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(namesAndValues);
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        for (int i = 0, size = size(); i < size; i++) {
            result.append(name(i)).append(": ").append(value(i)).append("\n");
        }
        return result.toString();
    }

}
