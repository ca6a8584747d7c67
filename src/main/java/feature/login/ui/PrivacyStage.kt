/*
 * Steps of the privacy consent screen, which moves from FIRST to SECOND.
 */
package feature.login.ui

enum class PrivacyStage { FIRST, SECOND }
