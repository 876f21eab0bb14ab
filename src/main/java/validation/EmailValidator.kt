package validation

/** A rule that an empty value breaks; [errorRes] is the string id of its message. */
class RequiredRule(val errorRes: Int) {
    fun isBroken(value: String): Boolean = value.isEmpty()
}

/** A rule that a value not matching [pattern] (a regular expression) breaks. */
class PatternRule(val pattern: String) {
    fun isBroken(value: String): Boolean = !Regex(pattern).matches(value)
}

/**
 * Checks an email address against its rules. The pattern rule has no message of its own, so a broken rule of
 * either kind reports the required rule's message.
 */
class EmailValidator {
    var requiredRule: RequiredRule? = null
    var patternRule: PatternRule? = null

    /** The string id of the message for [value], or null when it keeps both rules. */
    fun validate(value: String): Int? {
        val required = requiredRule ?: return null
        return if (required.isBroken(value) || patternRule?.isBroken(value) == true) required.errorRes else null
    }
}
