/*
 * Declares no members, so it serves only as a type to implement or test for.
 */
package com.soltarex.somo;

public interface MarkerInterface {}
