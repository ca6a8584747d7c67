/*
 * Returns a list of lookup results for a given host name.
 */
package app.upload;

import java.util.List;

public interface HostResolver {
	List lookup(String host);
 }
