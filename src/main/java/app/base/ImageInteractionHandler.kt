package app.base

import com.github.iielse.imageviewer.core.Transformer

/**
 * The viewer's transformer: the screens name no thumbnails for the viewer to grow from.
 */
class ImageInteractionHandler : Transformer
