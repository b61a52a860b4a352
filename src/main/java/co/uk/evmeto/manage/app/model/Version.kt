/*
 * Reads a version string such as 1.2.3-5-abc123-dirty into its number, suffix, count, commit,
 * branch and dirty parts, and orders versions by major, minor and patch alone.
 */
package co.uk.evmeto.manage.app.model

data class Version(
    val major: Int,
    val minor: Int?,
    val patch: Int?,
    val suffix: String?,
    val tag: String,
    val count: Int?,
    val commit: String?,
    val branch: String?,
    val dirty: Boolean
) : Comparable<Version> {
    /**
     * compareBy puts null before any number, so 1.2 sorts below 1.2.0; versions that differ only
     * in later fields compare as 0 yet are not equal.
     */
    override fun compareTo(other: Version) = compareBy(
        Version::major,
        Version::minor,
        Version::patch
    ).compare(this, other)

    companion object {
        fun parse(string: String): Version {
            // Groups: 1 tag, 2 major, 3 minor, 4 patch, 5 suffix, 6 count, 7 commit, 8 branch, 9 dirty flag
            val parts = Regex("((\\d+)(?:[.](\\d+)(?:[.](\\d+)(?:[-.]([\\D][^-]*))?)?)?)(?:-(\\d+))?(?:-([0-9a-f]+))?(?:-([^-]+))?(?:-(dirty))?").find(string)?.groupValues
            // With no digit in the string find gives null, so major is 0, tag is empty and dirty
            // is false.
            val branchString = parts?.getOrNull(8)
            val dirtyString = parts?.getOrNull(9)
            return Version(
                major = parts?.getOrNull(2)?.toInt() ?: 0,
                minor = parts?.getOrNull(3)?.toIntOrNull(),
                patch = parts?.getOrNull(4)?.toIntOrNull(),
                suffix = parts?.getOrNull(5)?.takeIf { it.isNotBlank() },
                tag = parts?.get(1) ?: "",
                count = parts?.getOrNull(6)?.toIntOrNull(),
                commit = parts?.getOrNull(7)?.takeIf { it.isNotBlank() },
                branch = if (branchString != "dirty") branchString?.takeIf { it.isNotBlank() } else null,
                dirty = branchString == "dirty" || dirtyString == "dirty"
            )
        }
    }
}
