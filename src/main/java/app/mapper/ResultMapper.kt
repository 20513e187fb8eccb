/*
 * Helpers that change the value inside a Result2 success and pass a failure through unchanged.
 */
package app.mapper

import f.n.a.b.k.result.Result2

object ResultMapper {

    /**
     * transform runs only on Success.
     */
    fun <T, R> map(result: Result2<T>, transform: (T) -> R): Result2<R> =
        when (result) {
            is Result2.Success -> Result2.Success(transform(result.value))

            is Result2.Failure -> result
        }

    fun toUnit(result: Result2<*>): Result2<Unit> =
        when (result) {
            is Result2.Success -> Result2.Success(Unit)

            is Result2.Failure -> result
        }
}
