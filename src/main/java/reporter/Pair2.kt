/*
 * Serializable two-value data class whose toString prints "(first, second)", for example "(1, a)".
 */
package reporter

import java.io.Serializable

data class Pair2<A, B>(val first: A, val second: B) : Serializable {
    override fun toString(): String = "($first, $second)"
}
