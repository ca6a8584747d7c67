package app.compose;

import androidx.compose.ui.platform.WindowRecomposerFactory;

/**
 * Adds no fields or methods beyond what WindowRecomposerFactory requires.
 */
public final class ComposeWindowRecomposerFactory implements WindowRecomposerFactory {
}
