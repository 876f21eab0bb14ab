package app.json

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** Gson, under the name the dashboard's resume (ResumePlaybackConsumer) reads the preference store's converter by. */
typealias JsonConverter = Gson

/** Gson's TypeToken, under the name ResumePlaybackConsumer subclasses it by. */
typealias TypeReference<T> = TypeToken<T>
