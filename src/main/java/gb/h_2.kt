package gb

import android.content.Context
import coil.decode.Decoder
import coil.request.ImageRequest

/** Coil's ImageRequest.Builder under its R8 name, with the fields lowered code sets: c the data, f the decoder. */
class h_2(private val context: Context) {
    @JvmField var c: Any? = null
    @JvmField var f: Decoder.Factory? = null
    /** build() */
    fun a(): ImageRequest = ImageRequest.Builder(context).data(c).apply { f?.let { decoderFactory(it) } }.build()
}
