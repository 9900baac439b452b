/*
 * Joins list elements into one string with a separator, an optional transform and an optional
 * bracket wrapper, resolving defaults from a bit mask first. Also gives two helpers that only
 * throw NoSuchElementException or UnsupportedOperationException with the given message.
 */
package text;

import java.util.List;
import java.util.NoSuchElementException;

import app.ui.content.r1_2;

public abstract class CollectionTextKt {
    // Set bits of mask pick defaults: 1 the separator, 2 and 4 drop the prefix and postfix, 32 the transform.
    public static String joinToString$default(List list, String separator, r1_2 transform, int mask) {
        if ((mask & 1) != 0) {
            separator = ", ";
        }
        // Example: mask 7 on the list [1, 'x', null] sets the separator to ", " and drops both
        // wrappers, producing 1, x, null.
        String prefix = (mask & 2) != 0 ? "" : "[\n\t";
        String postfix = (mask & 4) != 0 ? "" : "\n]";
        if ((mask & 32) != 0) {
            transform = null;
        }

        StringBuilder buffer = new StringBuilder();
        buffer.append(prefix);
        int count = 0;
        int size = list.size();
        for (int index = 0; index < size; index++) {
            Object element = list.get(index);
            count++;
            // count starts at 0, so the separator goes before every element except the first, and
            // an empty list yields only prefix plus postfix.
            if (count > 1) {
                buffer.append(separator);
            }
            if (transform != null) {
                // The transform's result is cast to CharSequence, so a transform returning another
                // type throws ClassCastException.
                buffer.append((CharSequence) transform.invoke(element));
            } else if (element == null || (element instanceof CharSequence)) {
                // A null element is appended as a null CharSequence, which StringBuilder writes as
                // the text null.
                buffer.append((CharSequence) element);
            } else if (element instanceof Character) {
                // A Character is appended as a char, since casting it to CharSequence would throw.
                buffer.append(((Character) element).charValue());
            } else {
                buffer.append((CharSequence) element.toString());
            }
        }
        buffer.append(postfix);
        return buffer.toString();
    }

    /**
     * Declared to return Void but never returns, because it always throws.
     */
    public static Void throwNoSuchElement(String message) {
        throw new NoSuchElementException(message);
    }

    public static void throwUnsupported(String message) {
        throw new UnsupportedOperationException(message);
    }
}
