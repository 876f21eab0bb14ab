package ll

// The obfuscated name under which the REST and Remote Config models use Gson's field name.
typealias b_2 = com.google.gson.annotations.SerializedName
