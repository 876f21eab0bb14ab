package config

/**
 * The app's build environments: a brand and its flavor. The defaults of Remote Config are chosen
 * by the position of the environment in this list.
 */
enum class Environment(val brand: String, val flavor: String) {
    EMRAP_DEV("emrap", "development"),
    EMRAP_PROD("emrap", "release"),
    UCMAX_DEV("ucmax", "development"),
    UCMAX_PROD("ucmax", "release");

    companion object {
        /** Returns the first "emrap" release environment, or [Environment.EMRAP_DEV] if there is none. */
        @JvmStatic
        fun findEnvironment(): Environment
        {
            // Declaration order of Environment.entries decides which release environment wins.
            val candidates = ArrayList<Environment>()
            for (o in Environment.entries)
            {
                if (o.brand == "emrap") candidates.add(o)
            }

            val bool: (Environment) -> Boolean = { o -> o.flavor.contains("release") }

            val environment = candidates.firstOrNull(bool)
            return environment ?: Environment.EMRAP_DEV
        }
    }
}
