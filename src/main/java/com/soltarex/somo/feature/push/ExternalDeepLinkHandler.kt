/*
 * Declares one callback that receives an ExternalDeepLink to open.
 */
package com.soltarex.somo.feature.push

interface ExternalDeepLinkHandler {
    fun openExternalLink(link: ExternalDeepLink)
}
