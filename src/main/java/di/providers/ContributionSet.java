/*
 * Collects non-null contributions in an ArrayList and exposes them through key and iterator.
 */
package di.providers;

import java.util.ArrayList;
import java.util.Iterator;

import contributions.ContributionSource;

public final class ContributionSet implements ContributionSource {
    public final ArrayList contributions;

    @Override
    public String key(Object value) {
        // The cast throws ClassCastException for any value that is not a String.
        return (String) value;
    }

    @Override
    public Iterator iterator() {
        return contributions.iterator();
    }

    public void add(Object value) {
        if (value != null) {
            this.contributions.add(value);
        } else {
            throw new NullPointerException("Set contributions cannot be null");
        }
    }

    /**
     * The given list is used directly, so later changes to it show up in iteration.
     */
    public ContributionSet(ArrayList contributions) {
        this.contributions = contributions;
    }

    public ContributionSet() {
        super();
        contributions = new ArrayList(9);
    }

}
