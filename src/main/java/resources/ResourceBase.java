/*
 * Abstract base joining q1_2 with AutoCloseable, adding no members itself.
 */
package resources;

import x.q1_2;

public abstract class ResourceBase implements q1_2, AutoCloseable {
}
