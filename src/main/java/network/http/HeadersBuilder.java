/*
 * Its only state is a list with package access, open to the rest of network.http.
 */
package network.http;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the interleaved names and values that a Headers instance is built from.
 */
public final class HeadersBuilder {
    /**
     * An initial capacity of 20 holds ten name and value pairs before the list grows.
     */
    final List<String> namesAndValues = new ArrayList<String>(20);
}
