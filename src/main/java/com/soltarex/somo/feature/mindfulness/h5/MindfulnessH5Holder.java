/*
 * Declares an empty final class with no declared fields or methods.
 */
package com.soltarex.somo.feature.mindfulness.h5;

public final class MindfulnessH5Holder {
}
