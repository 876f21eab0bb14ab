package app.account

import android.os.Bundle
import androidx.navigation.NavArgs

/** Navigation arguments of the profile screen: `should_logout` (false when absent) logs out on arrival. */
public data class ProfileFragmentArgs(
    public val shouldLogout: Boolean = false,
) : NavArgs {
    public fun toBundle(): Bundle = Bundle().apply { putBoolean("should_logout", shouldLogout) }

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): ProfileFragmentArgs {
            bundle.classLoader = ProfileFragmentArgs::class.java.classLoader
            return ProfileFragmentArgs(bundle.getBoolean("should_logout", false))
        }
    }
}
