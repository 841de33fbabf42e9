// Stand-in for the image viewer library's Transformer (iielse imageviewer is not served here), which names the thumbnails the viewer grows from; this stand-in opens without that transition, so it asks nothing of it.
package com.github.iielse.imageviewer.core

interface Transformer
