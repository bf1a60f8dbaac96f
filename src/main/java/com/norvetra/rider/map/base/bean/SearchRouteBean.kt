/*
 * Holds a route-search response as nested mutable, Serializable fields: each route has legs, each
 * leg has steps, plus bounds, an overview polyline and a summary, alongside per-waypoint geocoding
 * results. A leg reports its total distance and duration, start and end points and addresses,
 * while each step carries its own distance, duration, travel mode, instructions and path.
 */
package com.norvetra.rider.map.base.bean

import java.io.Serializable

class SearchRouteBean : Serializable {
    var routes: List<RoutesBean>? = null
    var geocoded_waypoints: List<GeocodedWaypointsBean>? = null
    var status: String? = null

    class RoutesBean : Serializable {
        var legs: List<LegsBean>? = null
        /**
         * Star-projected lists keep whatever elements were stored, untyped; serializing the bean
         * only works if those elements are themselves Serializable.
         */
        var warnings: List<*>? = null
        var copyrights: String? = null
        var bounds: BoundsBean? = null
        var overview_polyline: OverviewPolylineBean? = null
        var summary: String? = null
        var waypoint_order: List<*>? = null

        class LegsBean : Serializable {
            var distance: DistanceBean? = null
            var via_waypoint: List<*>? = null
            var traffic_speed_entry: List<*>? = null
            var duration: DurationBean? = null
            var steps: List<StepsBean>? = null
            var end_location: EndLocationBean? = null
            var start_location: StartLocationBean? = null
            var start_address: String? = null
            var end_address: String? = null

            class DistanceBean : Serializable {
                var text: String? = null
                /**
                 * The numeric value sits beside a display text and stays 0 when absent.
                 */
                var value: Int = 0
            }

            class DurationBean : Serializable {
                var text: String? = null
                var value: Int = 0
            }

            class EndLocationBean : Serializable {
                var lat: Double = 0.0
                var lng: Double = 0.0
            }

            class StartLocationBean : Serializable {
                var lat: Double = 0.0
                var lng: Double = 0.0
            }

            class StepsBean : Serializable {
                /**
                 * The step-level X classes repeat the leg-level shapes as separate types, so a
                 * leg's DistanceBean cannot be assigned to a step field without copying.
                 */
                var distance: DistanceBeanX? = null
                var duration: DurationBeanX? = null
                var travel_mode: String? = null
                var html_instructions: String? = null
                var end_location: EndLocationBeanX? = null
                var polyline: PolylineBean? = null
                var maneuver: String? = null
                var start_location: StartLocationBeanX? = null

                class DistanceBeanX : Serializable {
                    var text: String? = null
                    var value: Int = 0
                }

                class DurationBeanX : Serializable {
                    var text: String? = null
                    var value: Int = 0
                }

                class EndLocationBeanX : Serializable {
                    var lat: Double = 0.0
                    var lng: Double = 0.0
                }

                class PolylineBean : Serializable {
                    /**
                     * The path is one opaque string, not a list of coordinates.
                     */
                    var points: String? = null
                }

                class StartLocationBeanX : Serializable {
                    var lat: Double = 0.0
                    var lng: Double = 0.0
                }
            }
        }

        class BoundsBean : Serializable {
            /**
             * The corner pair outlines the route's bounding box.
             */
            var southwest: SouthwestBean? = null
            var northeast: NortheastBean? = null

            class SouthwestBean : Serializable {
                var lat: Double = 0.0
                var lng: Double = 0.0
            }

            class NortheastBean : Serializable {
                var lat: Double = 0.0
                var lng: Double = 0.0
            }
        }

        class OverviewPolylineBean : Serializable {
            /**
             * Same opaque string form as a step's polyline, covering the whole route.
             */
            var points: String? = null
        }
    }

    class GeocodedWaypointsBean : Serializable {
        /**
         * One entry per geocoded waypoint; geocoder_status is kept as a raw string, not parsed
         * into a code.
         */
        var place_id: String? = null
        var types: List<String>? = null
        var geocoder_status: String? = null
    }
}
