package resources

import androidx.compose.runtime.Composer

/** stringResource under an invented holder. */
object StringResources {
    /** stringResource(id) */
    @JvmStatic fun stringResource(id: Int, composer: Composer): String = nr.j0_2.V(id, composer)
}
