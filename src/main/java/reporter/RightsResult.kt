package reporter

/**
 * The rights server's answer for one equity: resultCode 1 means the equity is held.
 */
class RightsResult(val resultCode: Int) {
    val isSuccess: Boolean
        get() = resultCode == 1
}
