package network.response

import com.mirivan.internal.Logger2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import retrofit2.HttpException
import java.io.IOException

/**
 * The one form of "map the response, handle the error" the repositories call: the mapped responses
 * run on the IO dispatcher, and an HTTP or I/O failure becomes an [ApiErrorResponse] value (any
 * other exception propagates); [loggingWarning], when given, is logged first.
 */
internal object ApiFlowHelper {
    fun wrap(loggingWarning: String?, mapper: Flow<ApiResponse>): Flow<ApiResponse> =
        mapper.catch { cause ->
            if (cause !is HttpException && cause !is IOException) throw cause
            loggingWarning?.let { Logger2.warn(it) }
            handleError(cause)
        }.flowOn(Dispatchers.IO)
}
