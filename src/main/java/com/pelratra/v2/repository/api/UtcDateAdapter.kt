/*
 * Converts java.util.Date to and from JSON strings using a pattern the caller supplies, always in
 * UTC, so the device's time zone has no effect. Both methods share one formatter, and
 * @Synchronized keeps them from running at once because SimpleDateFormat is not thread-safe.
 */
package com.pelratra.v2.repository.api

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

class UtcDateAdapter(pattern: String) : JsonSerializer<Date>, JsonDeserializer<Date>{

    private val dateFormat: SimpleDateFormat = SimpleDateFormat(pattern)

    init {
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
    }

    @Synchronized override fun serialize(date: Date, type: Type, jsonSerializationContext: JsonSerializationContext): JsonElement {
        return JsonPrimitive(dateFormat.format(date))
    }

    @Synchronized override fun deserialize(jsonElement: JsonElement, type: Type,
                                           jsonDeserializationContext: JsonDeserializationContext): Date {
        try {
            return dateFormat.parse(jsonElement.asString)
        } catch (e: ParseException) {
            throw JsonParseException(e)
        }
    }
}
