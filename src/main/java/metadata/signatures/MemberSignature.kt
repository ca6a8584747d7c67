/*
 * Data class around one signature string; equality and hashing follow that string.
 */
package metadata.signatures

data class MemberSignature(
    val signature: String,
)
