package app.common

/** One config value, as ConfigApi.getValue answers it. */
data class ConfigValue(
    var key: String? = null,
    var value: String? = null,
)
