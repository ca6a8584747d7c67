/*
 * A subclass whose suspend override takes the repository's observed flow and returns it wrapped in
 * a MappedFlow built with a fixed argument.
 */
package wallpaper.loader

import app.push.binding.UserRepository
import com.soltarex.somo.feature.whitenoise.ui.MappedFlow

class WallpaperFetcher(
    val client: UserRepository,
) : com.facebook.imagepipeline.nativecode.b(25) {

    override suspend fun V(): MappedFlow {
        val flow = client.observe()
        return MappedFlow(flow, 6)
    }
}
