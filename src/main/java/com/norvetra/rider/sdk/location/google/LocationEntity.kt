/*
 * Models a geocoding JSON reply as mutable nested classes whose property names match the JSON keys
 * exactly, snake_case included. A reply has a status and a list of results, and each result
 * carries address components, a formatted address, a geometry, a place id and types. Geometry
 * holds one point plus two boxes, bounds and viewport, each given by its northeast and southwest
 * corners. Nothing here parses or checks the data: properties start as null, empty strings or 0.0
 * and keep those values when a key is absent.
 */
package com.norvetra.rider.sdk.location.google

class LocationEntity {
    /**
     * results : [{"address_components":[{"long_name":"China","short_name":"CN","types":["country","political"]}],"formatted_address":"China","geometry":{"bounds":{"northeast":{"lat":53.5608542,"lng":134.774752},"southwest":{"lat":18.1576156,"lng":73.4994136}},"location":{"lat":35.86166,"lng":104.195397},"location_type":"APPROXIMATE","viewport":{"northeast":{"lat":53.5608542,"lng":134.774752},"southwest":{"lat":18.1576156,"lng":73.4994136}}},"place_id":"ChIJwT7iNWhaa0QRlL7_M4Q9oDA","types":["country","political"]}]
     * status : OK
     */
    var results: List<ResultsBean>? = null
    /**
     * Nothing here ties the status to results; read it before trusting results, which stays null
     * when its key is missing.
     */
    var status: String? = null

    class ResultsBean {
        /**
         * address_components : [{"long_name":"China","short_name":"CN","types":["country","political"]}]
         * formatted_address : China
         * geometry : {"bounds":{"northeast":{"lat":53.5608542,"lng":134.774752},"southwest":{"lat":18.1576156,"lng":73.4994136}},"location":{"lat":35.86166,"lng":104.195397},"location_type":"APPROXIMATE","viewport":{"northeast":{"lat":53.5608542,"lng":134.774752},"southwest":{"lat":18.1576156,"lng":73.4994136}}}
         * place_id : ChIJwT7iNWhaa0QRlL7_M4Q9oDA
         * types : ["country","political"]
         */
        var address_components: List<AddressComponentsBean>? = null
        /**
         * Defaults to an empty string rather than null, so a missing address reads as empty.
         */
        var formatted_address: String = ""

        /**
         * Null when the reply has no geometry, so check it before reaching any coordinate.
         */
        var geometry: GeometryBean? = null
        var place_id: String? = null

        var types: List<String>? = null

        class AddressComponentsBean {
            /**
             * long_name : China
             * short_name : CN
             * types : ["country","political"]
             */
            var long_name: String = ""
            /**
             * Both names default to empty strings, so an absent name cannot be told apart from an
             * empty one.
             */
            var short_name: String = ""
            var types: List<String>? = null
        }

        class GeometryBean {
            /**
             * bounds : {"northeast":{"lat":53.5608542,"lng":134.774752},"southwest":{"lat":18.1576156,"lng":73.4994136}}
             * location : {"lat":35.86166,"lng":104.195397}
             * location_type : APPROXIMATE
             * viewport : {"northeast":{"lat":53.5608542,"lng":134.774752},"southwest":{"lat":18.1576156,"lng":73.4994136}}
             */
            var bounds: BoundsBean? = null
            var location: LocationBean? = null
            /**
             * Kept as the raw string from the reply, such as APPROXIMATE in the sample above; no
             * enum restricts its values.
             */
            var location_type: String? = null

            var viewport: ViewportBean? = null

            class BoundsBean {
                /**
                 * northeast : {"lat":53.5608542,"lng":134.774752}
                 * southwest : {"lat":18.1576156,"lng":73.4994136}
                 */
                var northeast: NortheastBean? = null
                /**
                 * Each corner is a separate nullable object, so a box is usable only when both
                 * corners are set.
                 */
                var southwest: SouthwestBean? = null

                class NortheastBean {
                    /**
                     * lat : 53.5608542
                     * lng : 134.774752
                     */
                    var lat: Double = 0.0
                    /**
                     * Coordinates default to 0.0, so a corner whose keys are missing reads as
                     * latitude 0, longitude 0, which is a real point rather than an absent one.
                     */
                    var lng: Double = 0.0
                }

                class SouthwestBean {
                    /**
                     * lat : 18.1576156
                     * lng : 73.4994136
                     */
                    var lat: Double = 0.0
                    var lng: Double = 0.0
                }
            }

            class LocationBean {
                /**
                 * lat : 35.86166
                 * lng : 104.195397
                 */
                var lat: Double = 0.0
                /**
                 * This is the result's single point. With its keys absent it stays at 0.0, 0.0,
                 * just like the corners.
                 */
                var lng: Double = 0.0
            }

            class ViewportBean {
                /**
                 * northeast : {"lat":53.5608542,"lng":134.774752}
                 * southwest : {"lat":18.1576156,"lng":73.4994136}
                 */
                var northeast: NortheastBeanX? = null
                /**
                 * These corner classes have the same two fields as the bounds corners but are
                 * distinct types, so a corner from one box cannot be assigned to the other without
                 * copying lat and lng.
                 */
                var southwest: SouthwestBeanX? = null

                class NortheastBeanX {
                    /**
                     * lat : 53.5608542
                     * lng : 134.774752
                     */
                    var lat: Double = 0.0
                    var lng: Double = 0.0
                }

                class SouthwestBeanX {
                    /**
                     * lat : 18.1576156
                     * lng : 73.4994136
                     */
                    var lat: Double = 0.0
                    var lng: Double = 0.0
                }
            }
        }
    }
}
