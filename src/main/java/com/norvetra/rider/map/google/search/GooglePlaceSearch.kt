package com.norvetra.rider.map.google.search

import java.net.URLEncoder

/**
 * Builds request URLs of the Google Places web service for one API key. The answers are JSON:
 * Place Autocomplete for the two text searches, Find Place for findPlaceFromText.
 */
class GooglePlaceSearch(private val apiKey: String) {

    companion object {
        var baseUrl = "https://maps.googleapis.com/maps/api/place/"
    }

    private fun encode(value: String) = URLEncoder.encode(value, "UTF-8")

    /**
     * Autocomplete limited to one country (ISO code such as "HK"), biased to the circle around
     * lat/lng; distances are measured from that point.
     */
    fun getTextSearchDocument(query: String, type: String, sensor: Boolean, language: String,
                              lat: Double, lng: Double, radius: Int, country: String): String =
        getTextSearch(query, type, sensor, language, lat, lng, radius) + "&components=country:" + encode(country.lowercase())

    /**
     * Autocomplete biased to the circle of radius metres around lat/lng.
     */
    fun getTextSearch(query: String, type: String, sensor: Boolean, language: String,
                      lat: Double, lng: Double, radius: Int): String {
        val url = StringBuilder(baseUrl).append("autocomplete/json?input=").append(encode(query))
        if (type.isNotEmpty()) url.append("&types=").append(encode(type))
        return url.append("&sensor=").append(sensor)
            .append("&language=").append(encode(language))
            .append("&location=").append(lat).append(',').append(lng)
            .append("&origin=").append(lat).append(',').append(lng)
            .append("&radius=").append(radius)
            .append("&key=").append(encode(apiKey)).toString()
    }

    /**
     * Find Place by text, biased to lat/lng, asking for the fields CandidatesDto reads.
     */
    fun findPlaceFromText(input: String, language: String, lat: String, lng: String): String {
        val url = StringBuilder(baseUrl).append("findplacefromtext/json?input=").append(encode(input))
            .append("&inputtype=textquery&fields=place_id,name,formatted_address,geometry")
            .append("&language=").append(encode(language))
        if (lat.isNotEmpty() && lng.isNotEmpty()) url.append("&locationbias=point:").append(lat).append(',').append(lng)
        return url.append("&key=").append(encode(apiKey)).toString()
    }
}
