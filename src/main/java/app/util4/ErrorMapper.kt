/*
 * Turns a throwable into ErrorData, which holds a code, a user-facing message from the string
 * provider and, for HTTP errors, the response body parsed into the given class. Network and
 * Counter failures get fixed codes, while HTTP errors keep their status. A missing message falls
 * back to the body's message, then to a generic string.
 */
package app.util4

import app.feed2.ErrorData
import app.logging.CrashReporter
import app.strings.StringProvider
import com.lansano.rap.em.app.api.entities.ApiError
import com.lansano.rap.em.app.api.entities.ErrorResponse
import com.google.firebase.firestore.FirebaseFirestoreException as Counter
import com.google.gson.Gson as JsonSerializer
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.reflect.KClass
import retrofit2.HttpException

class ErrorMapper(
  private val stringProvider: StringProvider,
  private val gson: JsonSerializer
) {
  fun mapError(throwable: Throwable, clazz: KClass<*>): ErrorData {
    // Codes -101 and -100 mark the no-host and timeout cases. An HTTP status outside the listed
    // ones leaves the message null, so the parsed body's message can fill it in.
    val (code, errorMessage) = when (throwable) {
      is UnknownHostException -> (-101) to
        resolveString(2)
      is SocketTimeoutException -> -100 to
        resolveString(3)
      is HttpException -> throwable.code() to
        when (throwable.code()) {
          400 -> resolveString(4)
          404 -> resolveString(10)
          408 -> resolveString(5)
          500 -> resolveString(6)
          501 -> resolveString(7)
          503 -> resolveString(8)
          504 -> resolveString(9)
          else -> null
        }
      is Counter -> when (throwable.code.ordinal) {
        5 -> 404 to resolveString(10)
        14 -> (-101) to resolveString(2)
        else -> (-102) to resolveString(28)
      }
      else -> -102 to null
    }

    val type = clazz.java
    // A parse failure is logged and yields null, so the generic fallback message still applies.
    val errorDTO = try {
      (throwable as? HttpException)?.response()?.errorBody()?.let {
        gson.fromJson(it.string(), type)
      }
    } catch (e: Exception) {
      CrashReporter.logger.e(e)
      null
    } as ApiError?

    return ErrorData(
      errorDTO,
      code,
      errorMessage ?: errorDTO?.message ?: resolveString(1)
    )
  }

  fun toUserMessage(throwable: Throwable) = mapError(throwable, ErrorResponse::class).message

  fun resolveString(resourceId: Int): String = stringProvider.getString(resourceId)
}
