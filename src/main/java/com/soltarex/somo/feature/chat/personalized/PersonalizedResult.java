/*
 * Marker interface with no methods, shared by the personalized result variants such as
 * FailedResult, so one type can carry any of them.
 */
package com.soltarex.somo.feature.chat.personalized;

public interface PersonalizedResult {
}
