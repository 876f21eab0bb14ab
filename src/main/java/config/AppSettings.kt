package config

/** The activity's settings object; MainActivity takes one from its component and reads nothing from it yet. */
class AppSettings
