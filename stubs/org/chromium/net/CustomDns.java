/*
 * Stand-in for the DNS hook of the maker's Cronet fork (fork-only type, not served by any registry;
 * SkynetConfig.dns only holds it). No members are called.
 */
package org.chromium.net;

public interface CustomDns {
}
