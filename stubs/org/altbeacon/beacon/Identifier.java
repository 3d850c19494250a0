/*
 * Stand-in for AltBeacon's Identifier (the library is not served here): one part of a beacon's
 * id, a UUID or a number, compared by value.
 */
package org.altbeacon.beacon;

import java.util.Locale;

public class Identifier {
    private final String value;

    private Identifier(String value) {
        this.value = value;
    }

    /**
     * A UUID is kept in lower case; a decimal number is kept as it is.
     */
    public static Identifier parse(String text) {
        return new Identifier(text.trim().toLowerCase(Locale.ROOT));
    }

    public static Identifier fromInt(int number) {
        // Any int is kept here, while AltBeacon's fromInt throws for values outside 0 to 65535.
        return new Identifier(Integer.toString(number));
    }

    public int toInt() {
        return Integer.parseInt(value);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Identifier && ((Identifier) other).value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
