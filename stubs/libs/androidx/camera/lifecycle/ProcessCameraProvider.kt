// Stand-in for CameraX's ProcessCameraProvider (androidx.camera:camera-lifecycle; the served 1.5.x can't be built here): binds ImageCapture use cases to a lens for a lifecycle and unbinds them when it is destroyed. No device behind it (see core/ImageCapture.kt).
package androidx.camera.lifecycle

import android.content.Context
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Future

class ProcessCameraProvider private constructor() {

    private val bound = mutableListOf<ImageCapture>()

    fun bindToLifecycle(owner: LifecycleOwner, selector: CameraSelector, vararg useCases: ImageCapture) {
        useCases.forEach {
            it.boundLens = selector.lensFacing
            bound.add(it)
        }
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) unbind(*useCases)
        })
    }

    fun unbind(vararg useCases: ImageCapture) {
        useCases.forEach {
            it.boundLens = null
            bound.remove(it)
        }
    }

    fun unbindAll() = unbind(*bound.toTypedArray())

    companion object {
        private val provider = ProcessCameraProvider()

        @JvmStatic
        fun getInstance(context: Context): Future<ProcessCameraProvider> = CompletableFuture.completedFuture(provider)
    }
}
