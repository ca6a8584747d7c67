/*
 * Stand-in for the fork-only callback of the maker's Cronet fork that receives connection info for several
 * domains at once (not served by any registry). No members are called.
 */
package org.chromium.net.impl;

public interface BatchConnectionInfoListener {
}
