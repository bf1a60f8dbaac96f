/*
 * Holds a place-search response as a tree of mutable fields: a status, an optional next-page token
 * and a list of results, each with geometry, photos and a rating. Every nested class is
 * Serializable so the whole tree can be written by Java serialization, which fails on any
 * non-serializable member.
 */
package com.norvetra.rider.map.base.bean

import java.io.Serializable

class SearchAddressBean : Serializable {
    /**
     * Starts null, so readers must check for null as well as for an empty list.
     */
    var results: List<ResultsBean>? = null
    var status: String? = null
    var html_attributions: List<String>? = null
    var next_page_token: String? = null

    class ResultsBean : Serializable {
        var plus_code: PlusCodeBean? = null
        var types: List<String>? = null
        var geometry: GeometryBean? = null
        var icon: String? = null
        var id: String? = null
        var name: String? = null
        var opening_hours: OpeningHoursBean? = null
        var photos: List<PhotosBean>? = null
        var place_id: String? = null
        /**
         * A missing rating or ratings count stays 0, the same as a real zero.
         */
        var rating: Double = 0.0
        var reference: String? = null
        var scope: String? = null
        var user_ratings_total: Int = 0
        var vicinity: String? = null

        class PlusCodeBean : Serializable

        class OpeningHoursBean : Serializable

        class GeometryBean : Serializable {
            var location: LocationBean? = null
            var viewport: ViewportBean? = null

            class LocationBean : Serializable {
                /**
                 * Coordinates default to 0.0 when absent, so an unset point reads as 0,0.
                 */
                var lat: Double = 0.0
                var lng: Double = 0.0
            }

            class ViewportBean : Serializable {
                var northeast: NortheastBean? = null
                var southwest: SouthwestBean? = null

                class NortheastBean : Serializable {
                    var lat: Double = 0.0
                    var lng: Double = 0.0
                }

                class SouthwestBean : Serializable {
                    var lat: Double = 0.0
                    var lng: Double = 0.0
                }
            }
        }

        class PhotosBean : Serializable {
            var height: Int = 0
            var html_attributions: List<String>? = null
            var photo_reference: String? = null
            var width: Int = 0
        }
    }
}
