/*
 * Combines q1_2 and AutoCloseable into one interface without adding methods.
 */
package resources;

import x.q1_2;

public interface ManagedResource extends q1_2, AutoCloseable {
}
