package multidex

import android.content.Context
import androidx.multidex.MultiDex
import java.io.File

/** The install step EmrapApplication.attachBaseContext runs, handed on to AndroidX MultiDex. */
object MultiDexInstaller {
    /** A VM from version 2.1 on (ART) loads secondary dex files itself. */
    val vmCapable: Boolean = System.getProperty("java.vm.version")
        ?.split('.')?.let { (it[0].toIntOrNull() ?: 0) * 100 + (it.getOrNull(1)?.toIntOrNull() ?: 0) >= 201 } ?: false

    @Suppress("UNUSED_PARAMETER")
    fun install(context: Context, sourceDir: File, dataDir: File) = MultiDex.install(context)
}
