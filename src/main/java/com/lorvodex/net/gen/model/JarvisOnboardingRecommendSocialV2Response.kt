/*
 * Carries a title, a subtitle and an optional array of recommended social items, each defaulting
 * to null. toString prints the array's elements, or null when absent.
 */
package com.lorvodex.net.gen.model

public data class JarvisOnboardingRecommendSocialV2Response(
	public var title: String? = null,
	public var subtitle: String? = null,
	public var items: Array<JarvisOnboardingRecommendSocialItem>? = null,
) {
	override fun toString(): String = buildString {
			append("JarvisOnboardingRecommendSocialV2Response").append('(').append("title=").append(title).append(", ")
			append("subtitle=").append(subtitle).append(", ").append("items=").append(items.contentToString()).append(')') }
}
