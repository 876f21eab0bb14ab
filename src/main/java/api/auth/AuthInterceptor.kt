package api.auth

import okhttp3.Interceptor

/** Holds the interceptor that the HTTP client adds after the signing and logging interceptors. */
class AuthInterceptor(val interceptor: Interceptor)
