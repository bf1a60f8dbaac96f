package com.norvetra.ex.order.mvp.model.dto

import java.io.Serializable

/**
 * Property names keep the snake_case keys of the JSON shown below, so renaming one changes which
 * key it maps to. Every nested type is Serializable too, because a non-null field of a
 * non-serializable type throws NotSerializableException.
 */
class KeySearchResultDto : Serializable {
    /**
     * html_attributions : []
     * results : [ResultsBean, ...]
     * status : OK
     * next_page_token : token for the next page of results
     */
    var status: String? = null
    var next_page_token: String? = null
    /**
     * The element type is unspecified, so items come back untyped and must be cast.
     */
    var html_attributions: List<*>? = null
    var results: List<ResultsBean>? = null

    class ResultsBean : Serializable {
        /**
         * formatted_address : Grand Montagu Rose Garden, Rose Garden Lane, 14 Monck's Rd, Bekasi, Mustikajaya, Bekasi City, West Java
         * geometry : {"location":{"lat":-6.2124817,"lng":106.976535},"viewport":{"northeast":{"lat":-6.210937770268175,"lng":106.9774603302915},"southwest":{"lat":-6.213635829731969,"lng":106.9747622697076}}}
         * icon : https://maps.gstatic.com/mapfiles/place_api/icons/v1/png_71/generic_business-71.png
         * id : 555ab406629b3d403186daf12292c15999bc5416
         * name : Grand Montagu Rose Garden
         * opening_hours : {"open_now":false,"weekday_text":[]}
         * photos : [{"height":4080,"html_attributions":[],"photo_reference":"...","width":3072}]
         * place_id : ChIJjQYhqvJIaS4RSjIk28peV2w
         * plus_code : {"compound_code":"37GF+QF Bekasi,  West Java, Indonesia","global_code":"6P4637GF+QF"}
         * rating : 4.1
         * reference : ChIJjQYhqvJIaS4RSjIk28peV2w
         * types : ["park","tourist_attraction","point_of_interest","establishment"]
         * user_ratings_total : 5
         */
        var formatted_address: String? = null
        var geometry: GeometryBean? = null
        var icon: String? = null
        var id: String? = null
        var name: String? = null
        var opening_hours: OpeningHoursBean? = null
        var photos: List<PhotosBean>? = null
        var place_id: String? = null
        var plus_code: PlusCodeBean? = null
        /**
         * Primitive with default 0.0, so a missing rating reads the same as a rating of zero.
         * user_ratings_total likewise reads 0 when absent.
         */
        var rating = 0.0
        var reference: String? = null
        var user_ratings_total = 0
        var types: List<String>? = null

        class GeometryBean : Serializable {
            /**
             * location : {"lat":-6.2124817,"lng":106.976535}
             * viewport : {"northeast":{"lat":-6.210937770268175,"lng":106.9774603302915},"southwest":{"lat":-6.213635829731969,"lng":106.9747622697076}}
             */
            var location: LocationBean? = null
            var viewport: ViewportBean? = null

            /**
             * lat and lng default to 0.0, so an absent coordinate silently becomes 0,0 rather than
             * null.
             */
            class LocationBean : Serializable {
                /**
                 * lat : -6.2124817
                 * lng : 106.976535
                 */
                var lat = 0.0
                var lng = 0.0
            }

            /**
             * In the example the northeast corner has the larger latitude and longitude: -6.2109 >
             * -6.2136 and 106.9775 > 106.9748.
             */
            class ViewportBean : Serializable {
                /**
                 * northeast : {"lat":-6.210937770268175,"lng":106.9774603302915}
                 * southwest : {"lat":-6.213635829731969,"lng":106.9747622697076}
                 */
                var northeast: NortheastBean? = null
                var southwest: SouthwestBean? = null

                class NortheastBean : Serializable {
                    /**
                     * lat : -6.210937770268175
                     * lng : 106.9774603302915
                     */
                    var lat = 0.0
                    var lng = 0.0
                }

                class SouthwestBean : Serializable {
                    /**
                     * lat : -6.213635829731969
                     * lng : 106.9747622697076
                     */
                    var lat = 0.0
                    var lng = 0.0
                }
            }
        }

        // Fields of this JSON object are not mapped
        class PlusCodeBean : Serializable {
        }

        // Fields of this JSON object are not mapped
        class OpeningHoursBean : Serializable {
        }

        class PhotosBean : Serializable {
            /**
             * height : 4080
             * html_attributions : []
             * photo_reference : ...
             * width : 3072
             */
            var height = 0
            var width = 0
            var photo_reference: String? = null
            var html_attributions: List<String>? = null
        }
    }
}
